/*
 * Handles the reply to an owner-verification submission, showing the progress dialog on start and
 * dismissing it on finish and on failure. On status "0" it sets result code 2, stores verifyYezhu
 * "2" in the user session, toasts the server message, opens VerifyingActivity and finishes. Any
 * other status toasts the server message. An unparseable reply shows error_commit.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerifyInfoSubmitHandler extends AsyncHttpResponseHandler {
	final VerifyInfoActivity activity;

	VerifyInfoSubmitHandler(VerifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Logs the request URL constant and the raw response before any parsing.
		activity.logger.info("请求地址：" + UrlData.VERIFY_PROPRIETOR);
		activity.logger.info("验证返回：" + content);

		MessageResponseEntity responseEntity = MessageResponseEntity
				.getInstance(content);
		if (null != responseEntity) {
			if ("0".equals(responseEntity.getStatus())) {
				// The result is set before finish() so the caller receives code 2.
				activity.setResult(2);
				activity.userSession.setVerifyYezhu("2");
				ToastUtils.showToast(activity.context, responseEntity.getMsg());
				activity.startActivity(new Intent(activity, VerifyingActivity.class));
				activity.finish();
			} else {
				ToastUtils.showToast(activity.context, responseEntity.getMsg());
			}
		} else {
			ToastUtils.showToast(activity.context, R.string.error_commit);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.progressDialog.dismiss();
	}
}
