/*
 * Restarts the remind-neighbor list from page index 0 on pull-to-refresh.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RemindNeighborRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyRemindNeighborActivity activity;

    RemindNeighborRefreshListener(MyRemindNeighborActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageIndex = 0;
        this.activity.loadNeighbors();
        // With no network, completion is posted to run after this callback returns, and it also
        // hides the loading and empty views.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            refreshView.post(new RemindNeighborRefreshCompleteTask(this));
        }
    }
}
