/*
 * Pull-to-refresh listener for the auction list. Every pull reloads the list by calling
 * loadAuctionList with 0.
 */
package com.dratavex.app;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralAuctionRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private final IntegralAuctionActivity activity;

    IntegralAuctionRefreshListener(IntegralAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.loadAuctionList(0);
    }
}
