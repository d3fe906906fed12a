/*
 * Drives the request that submits an exchange application. A loading dialog is shown on start and
 * dismissed on finish, and when the reply is accepted the activity is flagged for refresh and
 * closed.
 */
package com.dratavex.app.order;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ApplyExchangeHandler extends AsyncHttpResponseHandler {

    final AfterSaleActivity activity;

    ApplyExchangeHandler(AfterSaleActivity afterSaleActivity) {
        activity = afterSaleActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and kept on the activity, so repeated requests reuse one
        // instance; onFinish depends on this having run first.
        if (activity.progressDialog == null) {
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
    public void onSuccess(String in) {
        super.onSuccess(in);
        activity.defaultLogger.log("申请换货：" + in);
        MessageResponseEntity response = MessageResponseEntity.getInstance(in);
        // The screen closes only when showResponse returns true; any other outcome leaves the user
        // where they are.
        if (ToastUtils.showResponse(activity.activity, response, R.string.success_apply, R.string.error_apply)) {
            activity.needRefresh = true;
            activity.onBackPressed();
        }
    }
}
