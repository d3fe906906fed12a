/*
 * Receives the QQ profile reply, maps it to QQUserInfoEntity and hands it, together with the
 * openId given at construction, to activity.doQqLogin. The loading dialog is shown for the length
 * of the request.
 */
package com.dratavex.app;

import com.dratavex.entity.QQUserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class QqUserInfoHandler2 extends AsyncHttpResponseHandler {
    private final LogFastActivity activity;
    private final String openId;

    QqUserInfoHandler2(LogFastActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        QQUserInfoEntity logEntity = null;
        JsonParser parser = new JsonParser();
        // A reply that is not valid JSON, or whose top level is not an object (a
        // ClassCastException on the cast), ends the method quietly, and doQqLogin is not called.
        try {
            JsonObject obj = (JsonObject) parser.parse(content);
            logEntity = gson
                    .fromJson(obj, QQUserInfoEntity.class);
        } catch (JsonParseException e) {
            return;
        } catch (ClassCastException e) {
            return;
        }
        activity.doQqLogin(logEntity
                , openId);
    }

}
