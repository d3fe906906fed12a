/*
 * Parses the reply with MessageResponseEntity and answers with a toast in the activity context,
 * reached through the listener passed in.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to the voice-code request of the complete-info screen: status "0" means the call is on its
 * way, any other reply shows the server's message.
 */
class AddUserInfoVoiceCodeHandler extends AsyncHttpResponseHandler {

	final AddUserInfoVoiceCodeClickListener listener;

	AddUserInfoVoiceCodeHandler(AddUserInfoVoiceCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
		// Only the exact status "0" counts as success.
		if (entity != null && "0".equals(entity.getStatus())) {
			ToastUtils.showToast(listener.activity.context, "获取成功，请留意电话！", Toast.LENGTH_LONG);
		} else if (entity != null && entity.getMsg() != null) {
			ToastUtils.showToast(listener.activity.context, entity.getMsg());
		} else {
			ToastUtils.showToast(listener.activity.context, "获取失败请重试");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A failed request shows the same retry toast as an unusable reply.
		ToastUtils.showToast(listener.activity.context, "获取失败请重试");
	}
}
