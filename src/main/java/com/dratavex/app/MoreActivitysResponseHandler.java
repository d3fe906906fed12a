package com.dratavex.app;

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
        // 8 is View.GONE. Both the footer and the loading views are hidden on failure.
        this.activity.footerProgress.setVisibility(8);
        this.activity.loadingLayout.setVisibility(8);
        ToastUtils.showToast(this.activity, R.string.get_data_failure);
        // onRefreshComplete is called only while a pull refresh is actually running.
        if (this.activity.refreshListView.isRefreshing()) {
            this.activity.refreshListView.onRefreshComplete();
        }
    }

    public void onFinish() {
        super.onFinish();
        // 0 is View.VISIBLE.
        if (this.activity.loadingLayout.getVisibility() == 0) {
            this.activity.loadingLayout.setVisibility(8);
        }
        if (this.activity.refreshListView.isRefreshing()) {
            this.activity.refreshListView.onRefreshComplete();
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        // Parsed activities are handed to the activity, which appends them to its list.
        this.activity.appendActivities(JsonUtils.parseActivityJson(content));
    }
}
