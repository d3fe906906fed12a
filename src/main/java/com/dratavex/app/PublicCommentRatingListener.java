/*
 * Copies every rating change on the RatingBar into PublicCommentActivity's rating field, whether
 * or not the user made the change.
 */
package com.dratavex.app;

import android.widget.RatingBar;

/**
 * @ClassName: PublicCommentRatingListener
 * @Description: 服务星级评定
 */
class PublicCommentRatingListener implements RatingBar.OnRatingBarChangeListener {
	final PublicCommentActivity activity;

	PublicCommentRatingListener(PublicCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.rating = rating;
	}
}
