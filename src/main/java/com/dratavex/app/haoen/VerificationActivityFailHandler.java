/*
 * Reporting-only handler for the verification screen. Success shows the raw response body as a
 * toast. Failure shows the body or, when that is null, the error's string form. No state is
 * changed.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerificationActivityFailHandler extends AsyncHttpResponseHandler {
    final HaoEnVerificationActivity activity;

    VerificationActivityFailHandler(HaoEnVerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.activity, content != null ? content : String.valueOf(error));

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // This needs a non-null body, because calling toString on null throws
        // NullPointerException.
        ToastUtil.showToast(activity.activity, content.toString());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
