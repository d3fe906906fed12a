/*
 * Response handler for deleting a review on HandPickLifeContentActivity2: on status "0" it drops
 * the review from the activity's list, refreshes the adapter and lowers the shown review count by
 * one. The server message is toasted for any parsed response, whether or not the delete succeeded.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.HandPickLifeReview;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HandPickLifeContent2DeleteHandler extends AsyncHttpResponseHandler {

	final HandPickLifeContentActivity2 activity;
	final HandPickLifeReview review;
	
	HandPickLifeContent2DeleteHandler(HandPickLifeContentActivity2 activity, HandPickLifeReview review) {
		this.activity = activity;
		this.review = review;
	}
	
	@Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity messageResponseEntity = MessageResponseEntity
                .getInstance(content);
        if (messageResponseEntity != null) {
            if ("0".equals(messageResponseEntity.getStatus())) {
                if (activity.reviews.contains(review)) {
                	activity.reviews.remove(review);
                }
                activity.reviewAdapter.notifyDataSetChanged();
                // The count is kept as a string on the entity; e.g. "7" becomes 6, is stored back
                // as "6", then formatted with the life_review string.
                int reviewNum = Integer.valueOf(activity.entity.getReview());
                reviewNum--;
                activity.entity.setReview(reviewNum + "");
                activity.reviewCountView.setText(activity.formatReviewCount(R.string.life_review, activity.entity.getReview()));
            }
            ToastUtils.showToast(activity, messageResponseEntity.getMsg());
        }
    }

}
