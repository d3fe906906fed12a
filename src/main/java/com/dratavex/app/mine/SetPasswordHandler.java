package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handles the set-password request. loadingDialog must already exist when the request starts.
 */
class SetPasswordHandler extends AsyncHttpResponseHandler {

    final SetPasswordActivity activity;

    SetPasswordHandler(SetPasswordActivity setPasswordActivity) {
        activity = setPasswordActivity;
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
        // A null parse result shows nothing. The dialog is still closed in onFinish.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                // The stored value is read from newPasswordEdit when the response arrives, not
                // when the request was sent. It is stored only on status "0".
                activity.userPrefs
                        .setPassword(CryptoUtils.encrypt(activity.newPasswordEdit.getText()
                                .toString()));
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
