/*
 * Stores the facilities rating bar's value in the activity's facilitiesScore, but only for changes
 * the user makes; values set from code are ignored and the score keeps its previous value.
 */
package com.dratavex.app;

import android.widget.RatingBar;

import com.dratavex.utils.Logger2;

class FacilityRatingListener implements RatingBar.OnRatingBarChangeListener {
	final MainEstateAssessActivity activity;
	
	FacilityRatingListener(MainEstateAssessActivity activity) 
	{
		
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if(fromUser){
			activity.facilitiesScore = rating;
			Logger2.debugLog("sheshiRating--->"+activity.facilitiesScore);
		}
		
	}
}
