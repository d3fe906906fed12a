/*
 * Receives pages of activities for the more-activities screen. It marks the activity as loading
 * from onStart to onFinish and hands the parsed JSON to appendActivities on success. On failure or
 * finish it hides the loading views and ends any pull-to-refresh in progress.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MoreActivitysResponseHandler extends AsyncHttpResponseHandler {
    final MoreActivitysActivity activity;

    MoreActivitysResponseHandler(MoreActivitysActivity moreActivitysActivity) {
        this.activity = moreActivitysActivity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Both the footer and the loading views are hidden on failure.
        this.activity.footerProgress.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(this.activity, R.string.get_data_failure);
        if (this.activity.refreshListView.isRefreshing()) {
            this.activity.refreshListView.onRefreshComplete();
        }
    }

    public void onStart() {
        super.onStart();
        // isLoading stays true until onFinish, which the loopj client calls after either success
        // or failure.
        this.activity.isLoading = true;
    }

    public void onFinish() {
        super.onFinish();
        this.activity.isLoading = false;
        if (this.activity.loadingLayout.getVisibility() == View.VISIBLE) {
            this.activity.loadingLayout.setVisibility(View.GONE);
        }
        if (this.activity.refreshListView.isRefreshing()) {
            this.activity.refreshListView.onRefreshComplete();
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        // No status check is made here; whatever parseActivityJson returns goes straight to
        // appendActivities.
        this.activity.appendActivities(JsonUtils.parseActivityJson(content));
    }
}
