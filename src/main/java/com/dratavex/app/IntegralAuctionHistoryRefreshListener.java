/*
 * Pull-to-refresh listener for the auction history page. Every pull calls the activity's
 * refreshHistory, whatever view reported the refresh.
 */
package com.dratavex.app;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralAuctionHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryRefreshListener(IntegralAuctionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.refreshHistory();
    }
}
