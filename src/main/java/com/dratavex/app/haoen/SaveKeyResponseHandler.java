/*
 * Stores the secret key returned by the verification screen's key request. The JSON body is parsed
 * into a result entity, and only a non-null key is saved to user info and confirmed with a toast.
 * A null key or a failed request leaves user info unchanged and shows nothing.
 */
package com.dratavex.app.haoen;

import com.dratavex.app.haoen.entity.HaoEnResultEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SaveKeyResponseHandler extends AsyncHttpResponseHandler {
    final HaoEnVerificationActivity activity;

    SaveKeyResponseHandler(HaoEnVerificationActivity verificationActivity) {
        this.activity = verificationActivity;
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
    public void onSuccess(String content) {
        super.onSuccess(content);
        HaoEnResultEntity entity = JsonUtils.fromJson(content, HaoEnResultEntity.class);
        if (entity.getKey() != null) {
            activity.userInfo.setSecretKey(entity.getKey());
            ToastUtil.showToast(activity.activity, "保存密匙成功");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
