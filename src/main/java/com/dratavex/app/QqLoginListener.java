/*
 * Receives the result of a QQ authorization for LoginActivity and forwards the access_token and
 * openid to requestQQUserInfo. Cancel, error and any failure to read the keys all call
 * dismissLoadingDialog, so the dialog is cleared whenever no request follows.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(Object obj) {
        JSONObject json = (JSONObject) obj;
        try {
            // The token goes first and the openid second, matching requestQQUserInfo's parameter
            // order.
            if (json.getString("openid") != null && json.getString("access_token") != null)
                activity.requestQQUserInfo(json.getString("access_token"), json.getString("openid"));
            else
                activity.dismissLoadingDialog();
        } catch (JSONException e) {
            activity.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
        activity.dismissLoadingDialog();
        // The toast takes activity.activity as context and a string resource as its text.
        Toast.makeText(activity.activity, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }
}
