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
        JSONObject jsonobject = (JSONObject) obj;
        try {
            if (jsonobject.getString("openid") != null && jsonobject.getString("access_token") != null)
                activity.requestQQUserInfo(jsonobject.getString("access_token"), jsonobject.getString("openid"));
            else
                activity.dismissLoadingDialog();
        } catch (JSONException jsonexception) {
            activity.dismissLoadingDialog();
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uierror) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity.activity, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }
}
