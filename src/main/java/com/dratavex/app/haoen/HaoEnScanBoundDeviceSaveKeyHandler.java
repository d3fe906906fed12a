/*
 * Parses an HTTP response body into a HaoEnResultEntity; when it holds a key, the key is stored on
 * the activity's userInfo and a success toast is shown. A failed request reaches only the base
 * handler, so the user sees nothing.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.app.haoen.entity.HaoEnResultEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 保存密钥
 */
class HaoEnScanBoundDeviceSaveKeyHandler extends AsyncHttpResponseHandler {

    final HaoEnScanBoundDeviceActivity activity;

    HaoEnScanBoundDeviceSaveKeyHandler(HaoEnScanBoundDeviceActivity activity) {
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
        // A response without a key leaves userInfo as it was and shows no toast.
        if (obj.getKey() != null) {
            activity.userInfo.setSecretKey(obj.getKey());
            ToastUtils.showToast(activity.getApplicationContext(), "保存密匙成功");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
