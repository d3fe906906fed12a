/*
 * Pull-to-refresh handler for WelfareListActivity that restarts paging at page 0 and reloads the
 * welfare list.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WelfareListRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WelfareListActivity activity;

    WelfareListRefreshListener2(WelfareListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        // The load is started even when offline. If the network check then fails, ending the
        // refresh is posted to the view's queue instead of running inside onRefresh.
        activity.loadWelfares();
        if (!NetworkUtils.isNetworkAvailable(activity))
            refreshView.post(new WelfareListRefreshCompleteRunnable(this));
    }
}
