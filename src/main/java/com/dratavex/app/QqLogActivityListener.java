/*
 * Receives the result of a QQ authorization for LoginActivity. On completion, the access_token and
 * openid are forwarded to requestQQUserInfo. A cancel does nothing, and an error shows a short
 * toast with a fixed message.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLogActivityListener implements IUiListener {
    final LoginActivity activity;

    QqLogActivityListener(LoginActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
        JSONObject json = (JSONObject) obj;
        try {
            // getString throws JSONException when a key is missing, so that case ends in the catch
            // below, not in this condition.
            if (json.getString("openid") != null && json.getString("access_token") != null)
                activity.requestQQUserInfo(json.getString("access_token"), json.getString("openid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(activity, "\u6388\u6743\u5931\u8D25", Toast.LENGTH_SHORT).show();
    }
}
