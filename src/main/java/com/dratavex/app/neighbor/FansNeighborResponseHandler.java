/*
 * Applies the fans-list response to FansNeighborActivity. Status "0" hands the list to showFans,
 * and any other status is read as no data. The loading layout and refresh spinner are closed on
 * failure and again in onFinish, which runs after either outcome.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.FansNeighborListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FansNeighborResponseHandler extends AsyncHttpResponseHandler {
    final FansNeighborActivity activity;

    FansNeighborResponseHandler(FansNeighborActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        FansNeighborListResponseEntity entity = FansNeighborListResponseEntity.getInstance(content);
        if (entity != null) {
            // A status other than "0" means no rows came back. On page 0 the empty view appears,
            // and on later pages a toast says there is no more data. The footer spinner is hidden
            // in both cases.
            if (!"0".equals(entity.getStatus())) {
                activity.footerProgress.setVisibility(View.GONE);
                if (activity.pageIndex == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
            } else {
                activity.showFans(entity.getVolist());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        // onRefreshComplete is called only while a refresh is running, so a first load or a page
        // load leaves the list state alone.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
