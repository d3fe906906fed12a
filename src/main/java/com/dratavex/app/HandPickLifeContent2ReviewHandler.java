/*
 * Response handler for loading a page of reviews on HandPickLifeContentActivity2: on status "0"
 * the reviews are appended through appendReviews, otherwise a toast says either that there are no
 * reviews yet or that there is no more data. The loading layout is hidden on finish and failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HandPickLifeReview;
import com.dratavex.entity.HandpickLifeReviewListResponse;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class HandPickLifeContent2ReviewHandler extends AsyncHttpResponseHandler {

	final HandPickLifeContentActivity2 activity;
	
	HandPickLifeContent2ReviewHandler(HandPickLifeContentActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		HandpickLifeReviewListResponse entity = HandpickLifeReviewListResponse
                .getInstance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                ArrayList<HandPickLifeReview> tempReviews = entity.getRevList();
                activity.appendReviews(tempReviews);
            } else {
                // The toast depends on whether the activity already holds reviews: none gives the
                // no-comments-yet message, some gives no_more_data.
                if (activity.reviews.isEmpty()) {
                    ToastUtils.showToast(activity, "还没有评论");
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
                activity.loadingProgress.setVisibility(View.GONE);
            }
        }
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingLayout.setVisibility(View.GONE);
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // On failure the footer progress is hidden too; onFinish hides only loadingLayout.
        activity.loadingProgress.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
