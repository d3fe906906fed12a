/*
 * Drives the review list load for AllReviewListNewPageActivity. loadingLayout is shown when the
 * request starts and hidden on failure and again in onFinish. A successful body is turned into a
 * NotificationReviewResponseEntity by getInstance and passed to handleSubmitResult.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.NotificationReviewResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 加载评论列表数据的Handler
 *
 *
 */
class ReviewListHandler2 extends AsyncHttpResponseHandler {

	private final AllReviewListNewPageActivity activity;

	ReviewListHandler2(AllReviewListNewPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		NotificationReviewResponseEntity result = NotificationReviewResponseEntity
				.getInstance(content);
		// The activity receives the entity straight from getInstance, with no status check here.
		activity.handleSubmitResult(result);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
