/*
 * Delete-confirm dialog listener for HandPickLifeContentActivity: any button asks the activity to
 * delete the review captured when the listener was built.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.HandPickLifeReview;

class HandPickLifeContentDeleteDialogListener implements DialogInterface.OnClickListener {

	final HandPickLifeContentActivity activity;
	final HandPickLifeReview review;
	
	HandPickLifeContentDeleteDialogListener(HandPickLifeContentActivity activity, HandPickLifeReview review) {
		this.activity = activity;
		this.review = review;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteReview(review);
	}

}
