/*
 * Handles the reply to a set-password request. The activity's loading dialog shows on start and is
 * dismissed in both onFailure and onFinish. On status "0", the password value given to the
 * constructor is saved to the user preferences, a success toast shows and the screen closes. Other
 * statuses toast the server's message and keep the screen open for another try.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SetPasswordHandler extends AsyncHttpResponseHandler {

    final SetPasswordActivity activity;
    /** The new password's digest as the request sent it. */
    private final String newPassword;

    SetPasswordHandler(SetPasswordActivity setPasswordActivity, String newPassword) {
        activity = setPasswordActivity;
        this.newPassword = newPassword;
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
        // A response that cannot be parsed gives null and changes nothing, not even the stored
        // password.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                // The digest that the request sent is stored, and only on status "0".
                activity.userPrefs.setPassword(newPassword);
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
