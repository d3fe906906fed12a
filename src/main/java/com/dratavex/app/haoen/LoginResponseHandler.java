/*
 * Handles the login reply on the verification-number screen: it parses the body into a login
 * entity, saves its token in user info, shows a success toast, then asks the activity to fetch
 * devices.
 */
package com.dratavex.app.haoen;

import com.dratavex.app.haoen.entity.HaoEnLoginEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    final HaoEnVerificationNumberActivity activity;

    LoginResponseHandler(HaoEnVerificationNumberActivity numberActivity) {
        this.activity = numberActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        HaoEnLoginEntity entity = JsonUtils.fromJson(content, HaoEnLoginEntity.class);
        activity.userInfo.setHaoenToken(entity.getToken());
        ToastUtil.showToast(activity.activity, "登录成功+保存Token成功");
        // fetchDevices runs only on success and only after the token is stored. On failure the
        // user instead sees the server body, or the error's text when the body is null.
        activity.fetchDevices();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.activity, content != null ? content : String.valueOf(error));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
