/*
 * Handles the reply to the QQ user info request made with an access token: it shows a loading
 * dialog for the request's duration through loginHelper.loadingDialog, maps the body to a
 * QQUserInfoEntity with Gson and passes it with the token to loginQQServer.
 */
package com.dratavex.utils;

import com.dratavex.entity.QQUserInfoEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * QQ登录的获取用户信息回调.
 */
class QqUserInfoHandler extends AsyncHttpResponseHandler {

    final ThirdPartyLoginManager loginHelper;
    final String accessToken;

    QqUserInfoHandler(ThirdPartyLoginManager loginHelper, String accessToken) {
        this.loginHelper = loginHelper;
        this.accessToken = accessToken;
    }

    @Override
    public void onStart() {
        super.onStart();
        loginHelper.loadingDialog = new LoadingDialog(ThirdPartyLoginManager.activity);
        loginHelper.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loginHelper.loadingDialog != null) {
            loginHelper.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // A body that is not a JSON object is ignored.
        QQUserInfoEntity userInfo;
        try {
            userInfo = new Gson().fromJson(
                    (JsonObject) new JsonParser().parse(content),
                    QQUserInfoEntity.class);
        } catch (RuntimeException e) {
            return;
        }
        loginHelper.loginQQServer(userInfo, accessToken);

    }
}
