/*
 * Records user-made changes of the security rating bar in the activity's securityScore, ignoring
 * ratings set programmatically so the score reflects only user input.
 */
package com.dratavex.app;

import android.widget.RatingBar;

import com.dratavex.utils.Logger2;

class SafeRatingListener implements RatingBar.OnRatingBarChangeListener {
	final MainEstateAssessActivity activity;
	
	SafeRatingListener(MainEstateAssessActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if(fromUser){
			activity.securityScore = rating;
			Logger2.debugLog("safeRating--->"+activity.securityScore);
		}
		
	}
}
