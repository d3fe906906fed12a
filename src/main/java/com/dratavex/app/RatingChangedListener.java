package com.dratavex.app;

import android.widget.RatingBar;

class RatingChangedListener implements RatingBar.OnRatingBarChangeListener {
	final ShoppingOrderEvaluateActivity activity;

	RatingChangedListener(ShoppingOrderEvaluateActivity shoppingorderevaluateactivity) {
		activity = shoppingorderevaluateactivity;
	}

	public void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
		// Stores every change, whether it comes from the user or from code; flag is ignored.
		activity.avgScore = f;
	}
}
