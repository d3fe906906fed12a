package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the result of a QQ authorization for LogFastActivity. On completion, the access_token
 * and openid are forwarded to fetchQqUserInfo. Every other path calls hideLoading so the indicator
 * never stays up.
 */
class QqLogFastListener implements IUiListener {
    final LogFastActivity activity;

    QqLogFastListener(LogFastActivity logFastActivity) {
        activity = logFastActivity;
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
    }

    @Override
    public void onComplete(Object obj) {
        JSONObject json = (JSONObject) obj;
        try {
            // Either key being absent makes getString throw, so in practice this branch hides
            // loading through the catch.
            if (json.getString("openid") != null && json.getString("access_token") != null)
                activity.fetchQqUserInfo(json.getString("access_token"), json.getString("openid"));
            else
                activity.hideLoading();
        } catch (JSONException e) {
            activity.hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
        activity.hideLoading();
        // Uses activity.activity as the toast context and a string resource for the message.
        Toast.makeText(activity.activity, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }
}
