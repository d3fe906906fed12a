/*
 * Handles the registration reply. On success it marks the user as registered in user info and logs
 * in at once. On failure it shows the server body, or the error text when the body is null, and
 * stays on the screen.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerificationNumberSuccessHandler extends AsyncHttpResponseHandler {
    final HaoEnVerificationNumberActivity activity;

    VerificationNumberSuccessHandler(HaoEnVerificationNumberActivity numberActivity) {
        this.activity = numberActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.userInfo.setHaoenRegistered("true");
        activity.login();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.getApplicationContext(), content != null ? content : String.valueOf(error));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
