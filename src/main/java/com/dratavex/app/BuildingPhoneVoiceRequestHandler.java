/*
 * Wraps the request in BuildingPhoneActivity's loading dialog, shown in onStart and dismissed in
 * onFinish, and reports the parsed reply or the failure with a toast.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to the voice-code request of the bind-phone screen; the loading dialog is open while it
 * runs.
 */
class BuildingPhoneVoiceRequestHandler extends AsyncHttpResponseHandler {

	final BuildingPhoneActivity activity;

	BuildingPhoneVoiceRequestHandler(BuildingPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after success and after failure, so the dialog closes either way.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Logger2.debugLog(response);
		MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
		// Only status "0" means the call was placed. Otherwise the server's message is shown, or a
		// generic failure text when the entity is null or has no message.
		if (entity != null && "0".equals(entity.getStatus())) {
			ToastUtils.showToast(activity, "请留意您的手机来电...");
		} else {
			ToastUtils.showToast(activity, entity != null && entity.getMsg() != null ? entity.getMsg() : "获取语音验证码失败");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, "获取语音验证码失败");
	}
}
