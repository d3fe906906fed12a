/*
 * Tracks an asynchronous HTTP request for LogFastActivity. The activity's loading dialog is shown
 * when the request starts and dismissed when it finishes. The body is parsed into a
 * MessageResponseEntity, and the outcome is reported with a long toast.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginFastResponseHandler extends AsyncHttpResponseHandler {
    final LogFastActivity activity;

    LoginFastResponseHandler(LogFastActivity loginFastActivity) {
        activity = loginFastActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.hint_for_failue_please_try_again, Toast.LENGTH_LONG);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both onSuccess and onFailure, so the dialog is cleared on every
        // outcome.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        // A null parse result or any status other than "0", for example "1", shows the retry hint;
        // only "0" counts as success.
        if (response == null || !"0".equals(response.getStatus())) {
            ToastUtils.showToast(activity, R.string.hint_for_failue_please_try_again, Toast.LENGTH_LONG);
        } else {
            activity.loadingDialog.dismiss();
            ToastUtils.showToast(activity, R.string.hint_to_be_successful_please_refer_to_the_phone, Toast.LENGTH_LONG);
        }
    }
}
