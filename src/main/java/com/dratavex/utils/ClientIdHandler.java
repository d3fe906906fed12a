/*
 * Handles the server's reply to a client id upload: it logs the raw body, parses it as a JSON
 * object and logs a second message only when its status field is the string "0".
 */
package com.dratavex.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ClientIdHandler extends AsyncHttpResponseHandler {

    final ThirdPartyLoginManager loginHelper;

    ClientIdHandler(ThirdPartyLoginManager loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        loginHelper.logger.info("\ufffd\ufffd\ufffd\ufffdclientId\ufffd\ufffd" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing status key or a body that is not JSON raises JSONException, which is
            // caught and printed, so nothing more is logged.
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                loginHelper.logger.info("clientId\ufffd\ufffdMid\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
