/*
 * Does the same review paging as FunTimeContentResponseHandler, but for FunTimeContentActivity2.
 * Status "0" appends the page of reviews without touching the detail or a header, and any other
 * status ends paging with a toast.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.entity.FunTimeReviewListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeContentResponseHandler2 extends AsyncHttpResponseHandler {
    final FunTimeContentActivity2 activity;

    FunTimeContentResponseHandler2(FunTimeContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        FunTimeReviewListResponseEntity entity = FunTimeReviewListResponseEntity.getInstance(content);
        if ("0".equals(entity.getStatus())) {
            activity.appendReviews(entity.getAllcomment());
        } else {
            activity.footerProgressBar.setVisibility(View.GONE);
            // With no reviews held, the toast says there are none yet; with some held, it says no
            // more can be loaded.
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
        // onFinish hides only the loading layout. The footer spinner is hidden in the no-data and
        // failure branches.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.footerProgressBar.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
