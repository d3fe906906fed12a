/*
 * Handles a login-style request made from the estate screen. On start the loading dialog is
 * created if absent and shown only when showDialog is set; on finish it is dismissed whenever it
 * exists. On success the body is parsed into a LoginResponseEntity, and only status "0" passes it
 * to saveLoginResponse. A null result or any other status shows the same 操作失败 toast.
 */
package com.dratavex.app.mine;

import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyEstateLoginHandler extends
        AsyncHttpResponseHandler {

    final MyEstateActivity activity;
    final boolean showDialog;

    MyEstateLoginHandler(MyEstateActivity myEstateActivity, boolean showDialog) {
        activity = myEstateActivity;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created even when it will not be shown, so onFinish and later handlers
        // find a non-null field.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.self);
        }
        if (showDialog)
            activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        LoginResponseEntity loginResponseEntity = LoginResponseEntity
                .getInstance(response);
        if (loginResponseEntity != null) {
            if ("0".equals(loginResponseEntity.getStatus())) {
                if ("0".equals(loginResponseEntity.getStatus())) {

                    activity.saveLoginResponse(loginResponseEntity);

                } else {
                    ToastUtil.showToast(activity.self, "操作失败");
                }
            } else {
                ToastUtil.showToast(activity.self, "操作失败");
            }
        } else {
            ToastUtil.showToast(activity.self, "操作失败");
        }
    }
}
