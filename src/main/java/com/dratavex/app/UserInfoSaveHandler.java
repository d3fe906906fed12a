/*
 * Async HTTP callback for saving user info. A parsed response with status "0" sets
 * activity.refreshed, shows a success toast and leaves through onBackPressed. Anything else shows
 * a failure toast.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInfoSaveHandler extends AsyncHttpResponseHandler {
	final UserInfoActivity activity;

	UserInfoSaveHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		MessageResponseEntity msgEntity = MessageResponseEntity
				.getInstance(content);
		// An unparseable response gives a null entity and is treated as a failed save.
		if (null != msgEntity && "0".equals(msgEntity.getStatus())) {
			activity.refreshed = true;
			ToastUtils.showToast(activity, "保存成功！");
			activity.onBackPressed();
		} else {
			ToastUtils.showToast(activity, "保存失败！");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, "保存失败！");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The library calls onFinish after success or failure, so the loading dialog closes on
		// both paths.
		activity.loadingDialog.dismiss();
	}
}
