/*
 * Shows ThirdPartyLoginCheckActivity's loading dialog while a verification-code request runs, then
 * reports the outcome in a toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 功能：获取短信验证码异步请求回调
 */
class ThirdPartyGetCodeResponseHandler extends AsyncHttpResponseHandler {
	private final ThirdPartyLoginCheckActivity activity;

	ThirdPartyGetCodeResponseHandler(ThirdPartyLoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart shows this dialog and onFinish dismisses it, so it closes after both success and
		// failure.
		activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, R.string.note_send_error);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
		// A reply that MessageResponseEntity cannot turn into an entity gets the same error toast
		// as a network failure; otherwise the server's msg is shown, whatever its status.
		if (entity == null) {
			ToastUtils.showToast(activity, R.string.note_send_error);
		} else {
			ToastUtils.showToast(activity, entity.getMsg());
		}
	}
}
