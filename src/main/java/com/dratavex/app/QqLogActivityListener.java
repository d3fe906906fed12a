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
        JSONObject jsonobject = (JSONObject) obj;
        try {
            if (jsonobject.getString("openid") != null && jsonobject.getString("access_token") != null)
                activity.requestQQUserInfo(jsonobject.getString("access_token"), jsonobject.getString("openid"));
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uierror) {
        Toast.makeText(activity, "\u6388\u6743\u5931\u8D25", Toast.LENGTH_SHORT).show();
    }
}
