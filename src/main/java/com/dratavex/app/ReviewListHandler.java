/*
 * Handles one page of reviews for AllReviewListNewActivity. A non-null list is appended through
 * appendReviews. A missing list means no more reviews: the toast depends on whether any reviews
 * are loaded yet, and the footer progress is hidden. Failure and finish both end a running refresh
 * and hide the loading layout and the footer progress. Failure also shows a toast.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReviewListHandler extends AsyncHttpResponseHandler {
    final AllReviewListNewActivity activity;

    ReviewListHandler(AllReviewListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        AllReviewListResponseEntity entity = AllReviewListResponseEntity
                .getInstance(content);
        // A null response entity is ignored without a toast, and onFinish still resets the views.
        if (entity != null) {
            if (entity.getList() != null) {
                activity.appendReviews(entity.getList());
            } else {
                // 没有评论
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
        // onFinish runs after this and repeats the same hiding steps. The visibility and refresh
        // checks make the repeat harmless.
        super.onFailure(error, content);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);

        ToastUtils.showToast(activity.getApplicationContext(), "评论失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);
    }


}
