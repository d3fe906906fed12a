/*
 * Pull-to-refresh handler that resets pageIndex to 0 before reloading, so loadRecords fetches the
 * first page of repair records.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RepairsRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RepairsRecordListActivity activity;

    RepairsRecordRefreshListener(RepairsRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadRecords();
        // When offline, completion is posted to the refresh view so its spinner stops and the
        // loading layout hides even if no response arrives.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new RefreshCompleteRunnable4(this));
        }
    }
}
