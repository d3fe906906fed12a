/*
 * Reports the result of a review submission to AllReviewListNewActivity. The loading layout shows
 * from onStart until failure or finish. A success passes the parsed
 * NotificationReviewResponseEntity to handleSubmitResult, and a failure passes null, so that
 * method handles both outcomes.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.NotificationReviewResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NotificationReviewResponseHandler extends AsyncHttpResponseHandler {

    final AllReviewListNewActivity activity;

    NotificationReviewResponseHandler(AllReviewListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NotificationReviewResponseEntity notificationReviewResponseEntity = NotificationReviewResponseEntity.getInstance(content);
        activity.handleSubmitResult(notificationReviewResponseEntity);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handleSubmitResult(null);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hiding the layout here also covers the success path, which does not hide it itself.
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
