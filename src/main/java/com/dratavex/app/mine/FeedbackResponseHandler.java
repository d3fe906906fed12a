/*
 * Drives the HTTP callbacks of the feedback submission. The activity's loading dialog is shown on
 * start and dismissed on failure and on finish. A reply with status "0" toasts success and closes
 * the screen.
 */
package com.dratavex.app.mine;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FeedbackResponseHandler extends AsyncHttpResponseHandler {
	final AdviseFeedBackActivity activity;
	FeedbackResponseHandler(AdviseFeedBackActivity adviseFeedBackActivity) {
		this.activity=adviseFeedBackActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(result);
		// A reply that fails to parse, or has any other status, changes nothing and shows no
		// message.
		if (entity != null) {
			if ("0".equals(entity.getStatus())) {
				ToastUtils.showToast(activity, "反馈成功");
				activity.finish();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
}
