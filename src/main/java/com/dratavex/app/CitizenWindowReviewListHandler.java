/*
 * Receives the server's reply to a review-list request for CitizenWindowReviewListActivity and
 * updates that activity's list, empty-state message and progress indicators. A parsed reply with
 * reviews is appended. A reply without reviews means either no data at all or the end of paging.
 * Failure and finish both stop the pull-to-refresh, hide the loading layout and hide the footer
 * spinner, so the screen settles whatever the outcome.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.CitizenWindowReviewListEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CitizenWindowReviewListHandler extends AsyncHttpResponseHandler {

    final CitizenWindowReviewListActivity activity;

    CitizenWindowReviewListHandler(CitizenWindowReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // If parsing gives null, nothing changes here, and onFinish still clears the indicators.
        CitizenWindowReviewListEntity CitizenWindowReviewListEntity = com.dratavex.entity.CitizenWindowReviewListEntity.getInstance(content);
        if (CitizenWindowReviewListEntity != null) {
            if (CitizenWindowReviewListEntity.getRevList() != null) {
                activity.noDataMsgView.setVisibility(View.GONE);
                activity.appendReviews(CitizenWindowReviewListEntity.getRevList());
            } else {
                // An empty list after a reply without reviews means the first page was empty, so
                // the no-data message shows. Otherwise earlier pages exist, and the user is told
                // there are no more.
                if (activity.reviews.isEmpty()) {
                    activity.noDataMsgView.setVisibility(View.VISIBLE);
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
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }

        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);
    }

}
