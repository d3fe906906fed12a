/*
 * Handles the HAOEN_HOME login reply: it parses the token, stores it in the adapter's userSession,
 * shows a success toast, and then loads the device list.
 */
package com.dratavex.adapter;

import com.dratavex.app.haoen.entity.HaoEnLoginEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    final ControlCardAdapter adapter;

    LoginResponseHandler(ControlCardAdapter controlCardAdapter) {
        adapter = controlCardAdapter;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);

        HaoEnLoginEntity loginResult = JsonUtils.fromJson(responseBody,
                HaoEnLoginEntity.class);
        // The token must be stored before loadDevices runs, because loadDevices reads it from
        // userSession to build its Authorization header.
        adapter.userSession.setHaoenToken(loginResult.getToken());
        ToastUtils.showToast(adapter.context, "登录成功");
       adapter. loadDevices();

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

        // Prefers the server's response text and falls back to the error's string form.
        ToastUtils.showToast(adapter.context, content != null ? content : String.valueOf(error));
    }
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
