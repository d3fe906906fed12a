/*
 * Pull-to-refresh listener that reloads the first order page through the activity and, when no
 * network is available, posts a RefreshCompleteRunnable to the refresh view's queue.
 */
package com.dratavex.app.order;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DingDanQingXiActivity activity;

    OrderRefreshListener(DingDanQingXiActivity act) {
        activity=act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new RefreshCompleteRunnable(this));
        }
    }
}
