/*
 * Reloads orders on pull-to-refresh. With no network, it posts ServiceOrderRefreshCompleteTask so
 * the indicator stops after onRefresh returns. Otherwise the indicator is left to the request's
 * finish handling, such as ServiceOrderListHandler.onFinish.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ServiceOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ServiceOrderActivity1 activity;

    ServiceOrderRefreshListener(ServiceOrderActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadOrders();
        if (!NetworkUtils.isNetworkAvailable(activity))
            refreshView.post(new ServiceOrderRefreshCompleteTask(this));
    }
}
