/*
 * Dialog button listener that deletes one review through ReviewListActivity.deleteReview.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.NotificationReviewListResponseEntity.NotificationReview;

/**
 * 弹框，删除回调
 */
class ReviewListDeleteClickListener implements DialogInterface.OnClickListener {

    final ReviewListActivity activity;
    final NotificationReview review;

    ReviewListDeleteClickListener(ReviewListActivity activity, NotificationReview review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not inspected, so any dialog button wired to this listener deletes
        // the captured review.
        activity.deleteReview(review);
    }

}
