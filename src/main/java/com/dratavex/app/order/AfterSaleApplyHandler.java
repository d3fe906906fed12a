/*
 * Handles the HTTP response of an after-sale return request for AfterSaleActivity: onStart shows a
 * loading dialog, onSuccess logs the body, turns it into a MessageResponseEntity and lets
 * ToastUtil show the outcome, and onFinish dismisses the dialog.
 */
package com.dratavex.app.order;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * AfterSaleActivity 的 增强Handler: 商品售后申请
 */
class AfterSaleApplyHandler extends AsyncHttpResponseHandler {

    final AfterSaleActivity activity;

    AfterSaleApplyHandler(AfterSaleActivity afterSaleActivity) {
        this.activity = afterSaleActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and stored on the activity, so repeated requests reuse one
        // dialog.
        if(null == activity.progressDialog){
            activity.progressDialog = new LoadingDialog(activity.activity);
        }
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.defaultLogger.info((Object)("申请退货：" + content));
        MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
        boolean result = ToastUtil.showResponse(activity.activity, responseEntity, R.string.success_apply,R.string.error_apply);
        // Only a true result from showResponse flags a refresh and leaves the screen.
        if(result){
            activity.needRefresh = true;
            activity.onBackPressed();
        }
    }
}
