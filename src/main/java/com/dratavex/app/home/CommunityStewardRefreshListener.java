/*
 * Pull-to-refresh listener for the community steward list. With no network it posts a task that
 * ends the spinner if it is still refreshing. Otherwise it calls loadIndex(false).
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommunityStewardRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final CommunityStewardActivity activity;

    CommunityStewardRefreshListener(CommunityStewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The network check uses the steward activity's own activity field as its context.
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            refreshView.post(new Runnable() {

                @Override
                public void run() {
                    if (refreshView.isRefreshing()) {
                        refreshView.onRefreshComplete();
                    }
                }

            });
            return;
        }

        activity.loadIndex(false);
    }

}
