/*
 * Handles the reply to posting a review, showing a loading dialog from start to finish; a failure
 * shows a toast saying the review failed. On success the server message is shown as a toast.
 * Status "0" also sets a result carrying success=success, broadcasts any score when replyMode is
 * 1, and finishes the activity. A null parsed message changes nothing beyond what onFinish does.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.entity.MessageResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dratavex.utils.ToastUtils;

class ReviewResponseHandler extends AsyncHttpResponseHandler {

	ReviewResponseHandler(HandpickLifeReviewActivity activity) {
		this.activity = activity;
	}

	final HandpickLifeReviewActivity activity;

	@Override
	public void onStart() {

		super.onStart();
		activity.loadingDialog.show();
	}

	@Override
	public void onFailure(Throwable error, String content) {

		super.onFailure(error, content);
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, "评论失败");

	}

	@Override
	public void onFinish() {

		super.onFinish();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String content) {

		super.onSuccess(content);
		MessageResponseEntity message = MessageResponseEntity
				.getInstance(content);
		if (message != null) {
			ToastUtils.showToast(activity, message.getMsg());
			if ("0".equals(message.getStatus())) {

				Intent data = new Intent();
				data.putExtra("success", "success");
				// RESULT_CANCELED with extra success=success tells the caller the review was posted.
				activity.setResult(Activity.RESULT_CANCELED, data);
				// The score is broadcast with action com.dratavex.add.score, the same action the
				// life list handler uses, and only in reply mode 1.
				if (message.getScore() != null
						&& activity.replyMode == 1) {

                    Intent intent = new Intent();
                    intent.putExtra("score", message.getScore());
                    intent.setAction("com.dratavex.add.score");
                    activity.sendBroadcast(intent);
					ToastUtils.showToast(activity, "增加" + message.getScore()
							+ "积分");
				}

				activity.finish();

			}
		}
	}

}
