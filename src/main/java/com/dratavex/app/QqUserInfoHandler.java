/*
 * Handles the QQ user info request: the loading dialog is shown while it runs, and the JSON body
 * is mapped into a QQUserInfoEntity and passed with the weiId given at construction to
 * activity.doQQLogin.
 */
package com.dratavex.app;

import com.dratavex.entity.QQUserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class QqUserInfoHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    final String weiId;

    QqUserInfoHandler(LoginActivity activity, String weiId) {
        super();
        this.activity = activity;
        this.weiId = weiId;
    }

    public void onStart() {
        super.onStart();
        this.activity.loadingDialog.show();

    }

    public void onFinish() {
        super.onFinish();
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        JsonParser localJsonParser = new JsonParser();
        QQUserInfoEntity entity;
        try {
            // Malformed JSON, or a body that is not a JSON object, throws a RuntimeException, and
            // the handler then returns without calling doQQLogin.
            JsonObject localJsonObject = (JsonObject) localJsonParser.parse(content);
            entity = new Gson().fromJson(localJsonObject, QQUserInfoEntity.class);
        } catch (RuntimeException e) {
            return;
        }
        this.activity.doQQLogin(entity, weiId);
    }
}
