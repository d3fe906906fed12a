/*
 * On pull-to-refresh it restarts the group-buy list from page 0.
 */
package com.dratavex.app.order;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupBuyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GroupBuyOrderListActivity activity;

    GroupBuyRefreshListener(GroupBuyOrderListActivity groupBuyOrderListActivity) {
        activity = groupBuyOrderListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadOrders();
        // When the device is offline, completion is posted to the view's message queue, so it runs
        // after onRefresh has returned.
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            refreshView.post(new GroupBuyRefreshCompleteRunnable(this));
        }
    }
}
