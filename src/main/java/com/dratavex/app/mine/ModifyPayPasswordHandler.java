/*
 * Handles the reply to a modify-pay-password request. The activity's loading dialog is shown on
 * start, and the body is parsed into a MessageResponseEntity; on status "0" a success toast shows
 * and the screen closes. The dialog is dismissed in both onFailure and onFinish, and it must
 * already exist on the activity, since this handler never creates it.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ModifyPayPasswordHandler extends AsyncHttpResponseHandler {

    final ModifyPayPasswordActivity activity;

    ModifyPayPasswordHandler(
            ModifyPayPasswordActivity modifyPayPasswordActivity) {
        this.activity = modifyPayPasswordActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity
                .getInstance(content);
        // A null parse result is dropped silently, with no toast.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {

                ToastUtil.showToast(activity, R.string.success_set_password);
                activity.finish();

            } else {
                ToastUtil.showToast(activity, responseEntity.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

}
