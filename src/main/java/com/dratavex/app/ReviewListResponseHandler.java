/*
 * Handles one page of the review list for AllReviewListNewPageActivity. A parsed reply that
 * carries a list is appended through appendReviews. A reply without a list means there is no more
 * data. If nothing was loaded yet, this shows as no reviews at all; otherwise it shows as no more
 * reviews. Both onFailure and onFinish end the pull-to-refresh and hide the first-load layout and
 * the footer spinner.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReviewListResponseHandler extends AsyncHttpResponseHandler {
    private final AllReviewListNewPageActivity activity;

    ReviewListResponseHandler(AllReviewListNewPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        AllReviewListResponseEntity responseEntity = AllReviewListResponseEntity.getInstance(content);
        // A null entity from getInstance is ignored; onFinish still resets the list UI.
        if (responseEntity != null) {
            if (responseEntity.getList() != null) {
                activity.appendReviews(responseEntity.getList());
            } else {
                // An empty reviews list means this was the first request, e.g. an item with zero
                // reviews.
                if (activity.reviews.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tip_no_review);
                } else {
                    ToastUtils.showToast(activity, "没有更多评论了");
                }
                activity.footerProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // onRefreshComplete is called only while a refresh is running.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The same reset as on failure, so the loading indicators clear whatever the outcome.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);
    }
}
