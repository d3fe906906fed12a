/*
 * A pull-down on the fans list resets paging to the first page and reloads. When no network is
 * available, FansNeighborRefreshDone is posted so the refresh state still closes.
 */
package com.dratavex.app.neighbor;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FansNeighborRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FansNeighborActivity activity;

    FansNeighborRefreshListener(FansNeighborActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadFans();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Posting runs the close on a later pass of the view's message queue, after onRefresh
            // has returned.
            refreshView.post(new FansNeighborRefreshDone(this));
        }
    }
}
