/*
 * Reply dialog listener for HandPickLifeContentActivity2: any button opens
 * HandpickLifeReviewActivity for the current article id, passing the nickname of the review being
 * answered.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.HandPickLifeReview;

class HandPickLifeContent2ReplyDialogListener implements DialogInterface.OnClickListener {

	final HandPickLifeContentActivity2 activity;
	final HandPickLifeReview review;
	
	HandPickLifeContent2ReplyDialogListener(HandPickLifeContentActivity2 activity, HandPickLifeReview review) {
		this.activity = activity;
		this.review = review;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, HandpickLifeReviewActivity.class);
        intent.putExtra("id", activity.entity.getId());
        intent.putExtra("reviewOrReply", 1);
        intent.putExtra("nickname", review.getNickname());
        // Started for a result with request code 0, so the activity is called back when the reply
        // screen returns.
        activity.startActivityForResult(intent, 0);
	}

}
