/*
 * Receives the QQ SDK login result and, when it carries both an openid and an access_token, passes
 * them to fetchQQUserInfo; an error shows a toast and a cancel does nothing.
 */
package com.dratavex.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录的监听事件。
 */
class QqLoginListener implements IUiListener {

    final ThirdPartyLoginManager loginHelper;

    QqLoginListener(ThirdPartyLoginManager loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;

        try {
            // getString throws JSONException for a missing key, which is caught, so a response
            // lacking either value ends the flow without a message.
            if (json.getString("openid") != null
                    && json.getString("access_token") != null) {

                loginHelper.fetchQQUserInfo(json.getString("access_token"), json.getString("openid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showToast(ThirdPartyLoginManager.activity, "\ufffd\ufffd\u0228\u02a7\ufffd\ufffd");
    }

    @Override
    public void onCancel() {

    }

}
