/*
 * Pull-to-refresh handler for WelfareWinnersListActivity that resets paging to page 0 and reloads
 * the winners.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WelfareWinnersRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WelfareWinnersListActivity activity;

    WelfareWinnersRefreshListener(WelfareWinnersListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        // The load starts regardless of connectivity. Without a network, the completion runnable
        // is posted to the view's queue to end the refresh.
        activity.loadWinners();
        if (!NetworkUtils.isNetworkAvailable(activity))
            refreshView.post(new WelfareWinnersRefreshCompleteRunnable(this));
    }
}
