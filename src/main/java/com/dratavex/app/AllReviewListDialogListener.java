/*
 * Dialog button listener that asks the review list page to delete the one review it was built
 * with. The button index `which` is not checked, so any button that reaches it triggers the
 * delete.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.AllReviewListResponseEntity;

class AllReviewListDialogListener implements DialogInterface.OnClickListener {

    private final AllReviewListNewPageActivity activity;
    private final AllReviewListResponseEntity.NotificationReview notificationReview;

    AllReviewListDialogListener(AllReviewListNewPageActivity activity, AllReviewListResponseEntity.NotificationReview notificationReview) {
        this.activity = activity;
        this.notificationReview = notificationReview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReview(notificationReview);
    }
}
