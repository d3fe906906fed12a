/*
 * Dialog button listener that asks ReviewListNewActivity to delete the review captured at
 * construction.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.NotificationReviewListResponseEntity.NotificationReview;

/**
 * 弹框，删除回调
 */
class ReviewListNewDeleteClickListener implements DialogInterface.OnClickListener {

    final ReviewListNewActivity activity;
    final NotificationReview review;

    ReviewListNewDeleteClickListener(ReviewListNewActivity activity, NotificationReview review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button using this listener triggers the delete.
        activity.deleteReview(review);
    }
}
