/*
 * Toasts whether the add-gateway request succeeded, using the context held in
 * HaoEnVerificationActivity's activity field.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to adding the gateway (POST devices) from the test screen: says whether it was added.
 */
class AddDeviceCallback extends AsyncHttpResponseHandler {
	final HaoEnVerificationActivity activity;

	AddDeviceCallback(HaoEnVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Any HTTP success counts as added; the reply body is not read.
		ToastUtil.showToast(activity.activity, "添加成功");
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtil.showToast(activity.activity, "添加失败");
	}
}
