/*
 * Shows the outcome of the SMS verification-code request as a toast. The toast uses the context of
 * the activity held by the click listener that sent the request.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to the SMS verification-code request of the complete-info screen.
 */
class VerificationCodeResponseHandler extends AsyncHttpResponseHandler {

	final VerificationCodeClickListener listener;

	VerificationCodeResponseHandler(VerificationCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
		// Status "0" means success and gets a long toast. Any other status shows the server's msg
		// when there is one. A reply that cannot be parsed (null entity), or one with no msg,
		// falls back to the generic retry message.
		if (entity != null && "0".equals(entity.getStatus())) {
			ToastUtils.showToast(listener.activity.context, "验证码将会以短信形式发到手机上", Toast.LENGTH_LONG);
		} else if (entity != null && entity.getMsg() != null) {
			ToastUtils.showToast(listener.activity.context, entity.getMsg());
		} else {
			ToastUtils.showToast(listener.activity.context, "获取验证码失败，请重试");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A network or HTTP failure never reads content and always shows the generic retry toast.
		ToastUtils.showToast(listener.activity.context, "获取验证码失败，请重试");
	}
}
