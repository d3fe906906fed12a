/*
 * Keeps the activity's serviceScore in step with the service rating bar, but only when the user
 * moved it; programmatic changes are skipped.
 */
package com.dratavex.app;

import android.widget.RatingBar;

import com.dratavex.utils.Logger2;

class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
	final MainEstateAssessActivity activity;
	
	ServiceRatingListener(MainEstateAssessActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if(fromUser){
			activity.serviceScore = rating;
			Logger2.debugLog("serviceRating--->"+activity.serviceScore);
		}
		
	}
}
