/*
 * Opens NotificationReviewActivity for a result, with request code 0, to reply to one review of
 * ReviewListActivity.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.NotificationReviewListResponseEntity.NotificationReview;

/**
 * 弹框，回复回调
 */
class ReviewListReplyClickListener implements DialogInterface.OnClickListener {

    final ReviewListActivity activity;
    final NotificationReview review;

    ReviewListReplyClickListener(ReviewListActivity activity, NotificationReview review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The extras carry reviewOrReply 1, rvtype "inform", the activity's targetId as cid and
        // the nickname of the review being answered; the dialog's which argument is not used.
        Intent intent = new Intent(activity, NotificationReviewActivity.class);
        intent.putExtra("reviewOrReply", 1);
        intent.putExtra("rvtype", "inform");
        intent.putExtra("cid", activity.targetId);
        intent.putExtra("nickname",
                review.getNickname());
        activity.startActivityForResult(intent, 0);
    }
}
