/*
 * Turns the goods rating bar value into a satisfaction message on tvSatisfaction.
 */
package com.dratavex.app.shopping;

import android.widget.RatingBar;

import com.dratavex.R;

class TescoOrderEvaluateRatingListener implements RatingBar.OnRatingBarChangeListener {

	final TescoOrderEvaluateActivity activity;

	TescoOrderEvaluateRatingListener(final TescoOrderEvaluateActivity tescoOrderEvaluateActivity) {
		activity = tescoOrderEvaluateActivity;
	}

	@Override
	public void onRatingChanged(final RatingBar ratingBar, final float rating,
			final boolean fromUser) {
		// The rating is stored through activity.activity, while the message below reads
		// activity.goodsSatisfaction.
		activity.activity.goodsSatisfaction = rating;
		// Float text always has a dot, so the substring before the last dot is the whole-star
		// part. "4.0" gives "4" and "3.5" gives "3".
		final String satisfaction = activity.goodsSatisfaction
				+ "";
		// 5 stars uses great_satisfaction, 1 or 0 stars uses yawp, and every other value uses
		// more_satisfactory.
		if (activity.goodsSatisfaction == 5.0f) {
			activity.tvSatisfaction.setText(
                    activity.getString(R.string.great_satisfaction, satisfaction.substring(0, satisfaction
							.lastIndexOf("."))));
		} else if ((activity.goodsSatisfaction == 1.0f)
				|| (activity.goodsSatisfaction == 0.0f)) {
			activity.tvSatisfaction.setText(
                    activity.getString(R.string.yawp, satisfaction.substring(0, satisfaction
							.lastIndexOf("."))));
		} else {
			activity.tvSatisfaction
					.setText( activity.getString(R.string.more_satisfactory, satisfaction
							.substring(0, satisfaction.lastIndexOf("."))));
		}
	}
}
