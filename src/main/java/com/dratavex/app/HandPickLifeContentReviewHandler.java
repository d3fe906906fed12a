/*
 * Response handler for loading reviews on HandPickLifeContentActivity: on status "0" the first
 * successful page also takes the article detail and adds a header view for it, then the reviews
 * are appended. Other statuses toast either no-comments-yet or no-more-data, and both loading
 * indicators are hidden on finish and failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HandPickLifeReview;
import com.dratavex.entity.HandpickLifeReviewListResponse;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class HandPickLifeContentReviewHandler extends AsyncHttpResponseHandler {

	final HandPickLifeContentActivity activity;
	
	HandPickLifeContentReviewHandler(HandPickLifeContentActivity activity) {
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
                // The refreshing flag lets the header be added only once: after the first page
                // sets it, later page-0 loads only append reviews, so repeated refreshes don't
                // stack headers.
                if (activity.pageIndex == 0 && !activity.refreshing) {
                    activity.refreshing = true;
                    // The detail object replaces activity.entity, which the delete handler and
                    // reply listener read for the article id and review count.
                    activity.entity = entity.getDetail();
                    View header = activity.createHeaderView(activity.entity);
                    activity.contentListView.addHeaderView(header);
                }
                activity.appendReviews(tempReviews);
            } else {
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
        activity.loadingProgress.setVisibility(View.GONE);
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingProgress.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
