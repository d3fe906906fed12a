package com.dratavex.app;

import android.widget.RatingBar;

class RatingChangedListener implements RatingBar.OnRatingBarChangeListener {
	final ShoppingOrderEvaluateActivity activity;

	RatingChangedListener(ShoppingOrderEvaluateActivity activity) {
		this.activity = activity;
	}

	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Stores every change, whether it comes from the user or from code; fromUser is ignored.
		activity.avgScore = rating;
	}
}
