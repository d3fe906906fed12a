/*
 * Restarts the nearby-neighbors list from page index 0 on pull-to-refresh.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearNeighborRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearNeighborActivity activity;

    NearNeighborRefreshListener(NearNeighborActivity nearNeighborActivity) {
        this.activity = nearNeighborActivity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageIndex = 0;
        this.activity.loadNeighbors();
        // With no network, the refresh completion and the hiding of the loading layout are posted
        // to run after this callback returns.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            refreshView.post(new NearNeighborRefreshCompleteTask(this));
        }
    }
}
