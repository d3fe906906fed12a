/*
 * Handles the server's reply when a password is set after registration. The activity's loading
 * dialog, if it exists, is shown on start and dismissed on failure and on finish. Status "0" logs
 * the user in, while any other status shows the server's msg as a toast.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 注册成功后设置密码服务器交互
 */
class SetPasswordHandler extends AsyncHttpResponseHandler {
    final SetPasswordActivity activity;

    SetPasswordHandler(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null)
            activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("-注册后设置密码返回json-", content);
        // A null response shows nothing.
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                // The password is read again from passwordEdit, trimmed and passed through
                // CryptoUtils.encrypt, then sent to login together with the activity's userId.
                activity.login(activity.userId, CryptoUtils.encrypt(activity.passwordEdit.getText().toString().trim()));
            } else {
                ToastUtils.showToast(activity, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissing here also covers the success path, where nothing else closes the dialog.
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
