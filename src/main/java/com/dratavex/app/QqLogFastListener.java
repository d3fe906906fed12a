package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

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
        JSONObject jsonobject = (JSONObject) obj;
        try {
            if (jsonobject.getString("openid") != null && jsonobject.getString("access_token") != null)
                activity.fetchQqUserInfo(jsonobject.getString("access_token"), jsonobject.getString("openid"));
            else
                activity.hideLoading();
        } catch (JSONException jsonexception) {
            activity.hideLoading();
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uierror) {
        activity.hideLoading();
        Toast.makeText(activity.activity, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }
}
