/*
 * Loads reviews for ReviewListNewActivity, showing loadingLayout while the request runs and
 * passing the parsed NotificationReviewResponseEntity to handleReviewResult.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.NotificationReviewResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 评论列表回调
 */
class ReviewListNewLoadHandler extends AsyncHttpResponseHandler {

    final ReviewListNewActivity activity;

    ReviewListNewLoadHandler(ReviewListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NotificationReviewResponseEntity response = NotificationReviewResponseEntity
                .getInstance(content);
        // The entity is handed on with no null check here, so handleReviewResult receives whatever
        // getInstance returned.
        activity.handleReviewResult(response);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // onFinish also hides the layout after a failure, so hiding it here only closes it one
        // callback earlier.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
