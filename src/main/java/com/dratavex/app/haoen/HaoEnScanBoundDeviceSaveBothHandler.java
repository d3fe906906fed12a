/*
 * Parses an HTTP response body into a HaoEnResultEntity, and when it carries a secret, writes both
 * the secret and the key into the activity's userInfo. Start, failure and finish only defer to the
 * base handler, so a failed request changes nothing.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.JsonUtils;
import com.dratavex.app.haoen.entity.HaoEnResultEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 保存密钥
 */
class HaoEnScanBoundDeviceSaveBothHandler extends AsyncHttpResponseHandler {

    final HaoEnScanBoundDeviceActivity activity;

    HaoEnScanBoundDeviceSaveBothHandler(HaoEnScanBoundDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        HaoEnResultEntity obj = JsonUtils.fromJson(response, HaoEnResultEntity.class);
        // Only the secret is checked, so the key is copied as it is, even when it is null.
        if (obj.getSecret() != null) {
            activity.userInfo.setHaoEnSecret(obj.getSecret());
            activity.userInfo.setSecretKey(obj.getKey());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
