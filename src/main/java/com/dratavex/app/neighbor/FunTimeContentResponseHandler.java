/*
 * Feeds a page of reviews into FunTimeContentActivity. On status "0" the reviews are appended. For
 * the first page, or when no detail is held yet, the detail is stored and a header view is added
 * to the list. Any other status ends paging with a toast.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.entity.FunTimeReviewListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeContentResponseHandler extends AsyncHttpResponseHandler {
    final FunTimeContentActivity activity;

    FunTimeContentResponseHandler(FunTimeContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        FunTimeReviewListResponseEntity entity = FunTimeReviewListResponseEntity.getInstance(content);
        if ("0".equals(entity.getStatus())) {
            activity.appendReviews(entity.getAllcomment());
            if (activity.page == 0 || activity.funTime == null) {
                activity.funTime = entity.getDetail();
                activity.listView.addHeaderView(activity.createHeaderView());
            }
        } else {
            activity.footerProgressBar.setVisibility(View.GONE);
            // An empty review list means the post has no reviews at all, and the toast says so.
            // Otherwise the last page has been reached.
            if (activity.reviews.isEmpty()) {
                ToastUtils.showToast(activity, "还没有评论");
            } else {
                ToastUtils.showToast(activity, "没有更多数据了");
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.footerProgressBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.footerProgressBar.setVisibility(View.GONE);
        // On failure the adapter is notified, so the rows already held are drawn again.
        activity.adapter.notifyDataSetChanged();
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
