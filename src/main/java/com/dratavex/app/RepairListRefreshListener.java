/*
 * Pull-to-refresh handler for the repair list. Unlike the consultation screens' refresh listeners,
 * it posts no offline runnable, and every pull simply reloads the repair list.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RepairListRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final OnlineRepairsListActivity activity;

    RepairListRefreshListener(OnlineRepairsListActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Refresh goes through loadRepairs; RepairListHandler.onFinish completes the
            // indicator.
            activity.loadRepairs();
        }
    }
