/*
 * Drives the progress dialog around the review submission. The dialog is shown in onStart and
 * dismissed in onFailure and onFinish. onSuccess passes the parsed
 * NotificationReviewResponseEntity to activity.handleReviewResult without checking it.
 */
package com.dratavex.app;

import com.dratavex.entity.NotificationReviewResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NotificationReviewHandler extends AsyncHttpResponseHandler {
    final NotificationReviewActivity activity;

    NotificationReviewHandler(NotificationReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        NotificationReviewResponseEntity entity = NotificationReviewResponseEntity
                .getInstance(data);
        activity.handleReviewResult(entity);
    }

    @Override
    public void onStart() {
        // activity.dialog must already be created before the request starts, because onStart shows
        // it.
        super.onStart();
        activity.dialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dialog.dismiss();
    }
}
