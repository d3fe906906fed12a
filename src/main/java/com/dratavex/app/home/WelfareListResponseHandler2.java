/*
 * Handles the paged welfare-list request for WelfareListActivity. A status "0" response passes its
 * list to onWelfaresLoaded and hides the empty-state text. Any other status means no data on page
 * 0, or no more data on later pages. Both onFailure and onFinish take the list out of its loading
 * state.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.WelfaresResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareListResponseHandler2 extends AsyncHttpResponseHandler {
    final WelfareListActivity activity;

    WelfareListResponseHandler2(WelfareListActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the loading layout and footer spinner and ends a running refresh.
     */
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The error is reported with a toast before the views are reset.
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing())
            activity.refreshListView.onRefreshComplete();
    }

    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        // onRefreshComplete is only called while a refresh is in progress. onFailure makes the
        // same check, and both can run for one failed request.
        if (activity.refreshListView.isRefreshing())
            activity.refreshListView.onRefreshComplete();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("WelfareListActivity", content);
        WelfaresResponseEntity entity = WelfaresResponseEntity.getIntance(content);
        if (entity != null)
            if ("0".equals(entity.getStatus()))
            {
                activity.noDataText.setVisibility(View.GONE);
                activity.onWelfaresLoaded(entity.getList());
            } else
            {
                // With page still 0 the first request returned nothing, so the empty-state text
                // appears. A later page only toasts that there is no more data.
                if (activity.page == 0)
                    activity.noDataText.setVisibility(View.VISIBLE);
                else
                    ToastUtils.showToast(activity, R.string.no_more_data);
                // Hides the footer spinner that WelfareListScrollListener2 shows before a
                // next-page load.
                activity.footerProgress.setVisibility(View.GONE);
            }
    }
}
