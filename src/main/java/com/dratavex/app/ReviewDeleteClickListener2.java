/*
 * Dialog button listener that deletes the notification review it was created with through
 * activity.deleteReview. The which argument is not checked, so every button of the dialog it is
 * attached to triggers the delete.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.AllReviewListResponseEntity;

class ReviewDeleteClickListener2 implements DialogInterface.OnClickListener {
	final AllReviewListResponseEntity.NotificationReview	review;
	final AllReviewListNewActivity							activity;

	ReviewDeleteClickListener2(AllReviewListNewActivity activity, AllReviewListResponseEntity.NotificationReview review) {
		this.activity = activity;
		this.review = review;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteReview(review);
	}
}
