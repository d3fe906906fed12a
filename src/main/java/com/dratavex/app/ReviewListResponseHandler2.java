/*
 * Applies review list replies to ReviewListActivity. A parsed reply with a revList is appended
 * through appendReviews. A null revList ends paging with a toast and hides footerProgress. Failure
 * and finish run the same guarded cleanup of refreshListView, loadingLayout and footerProgress,
 * and onFinish follows both success and failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NotificationReviewListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 评论列表回调
 */
class ReviewListResponseHandler2 extends AsyncHttpResponseHandler {

    final ReviewListActivity activity;

    ReviewListResponseHandler2(ReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NotificationReviewListResponseEntity response = NotificationReviewListResponseEntity.getInstance(content);
        // A body that getInstance cannot turn into an entity is dropped without a toast.
        if (response == null) {
            return;
        }
        // Only a null revList is treated as no more data; an empty list is passed to
        // appendReviews.
        if (response.getRevList() != null) {
            activity.appendReviews(response.getRevList());
        } else {
            // The toast depends on whether anything is already shown: an empty list gets
            // tip_no_review, and otherwise the end-of-list text appears.
            if (activity.reviews.isEmpty()) {
                ToastUtils.showToast(activity, R.string.tip_no_review);
            } else {
                ToastUtils.showToast(activity, "没有更多评论了");
            }
            activity.footerProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // onRefreshComplete is called only while refreshing, and loadingLayout is hidden only when
        // it is visible, so the repeat in onFinish changes nothing further.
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
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.footerProgress.setVisibility(View.GONE);
    }

}
