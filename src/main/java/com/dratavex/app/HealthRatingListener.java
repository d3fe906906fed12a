/*
 * Copies user-made changes of the hygiene rating bar into the activity's hygieneScore; changes
 * made from code leave the score as it was.
 */
package com.dratavex.app;

import android.widget.RatingBar;

import com.dratavex.utils.Logger2;

class HealthRatingListener implements RatingBar.OnRatingBarChangeListener {
	final MainEstateAssessActivity activity;
	
	HealthRatingListener(MainEstateAssessActivity activity) 
	{
		
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if(fromUser){
			activity.hygieneScore = rating;
			Logger2.debugLog("healthRating--->"+activity.hygieneScore);
		}
		
	}
}
