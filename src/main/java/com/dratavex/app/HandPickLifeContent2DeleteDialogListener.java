/*
 * Delete-confirm dialog listener for HandPickLifeContentActivity2: any button asks the activity to
 * delete the review captured when the listener was built.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.HandPickLifeReview;

class HandPickLifeContent2DeleteDialogListener implements DialogInterface.OnClickListener {

	final HandPickLifeContentActivity2 activity;
	final HandPickLifeReview review;
	
	HandPickLifeContent2DeleteDialogListener(HandPickLifeContentActivity2 activity, HandPickLifeReview review) {
		this.activity = activity;
		this.review = review;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteReview(review);
	}

}
