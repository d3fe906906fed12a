/*
 * Pull-to-refresh handler for the repair record list. It restarts paging at page 0 and reloads the
 * records.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

    class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final WuyeRepairRecordActivity activity;

        RecordRefreshListener(WuyeRepairRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.pageIndex = 0;
            activity.loadRecords();
            // When offline, the refresh indicator and the loading layout are cleared by
            // RefreshCompleteRunnable5, posted to the refresh view's queue.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                refreshView.post(new RefreshCompleteRunnable5(this));
            }

        }
    }
