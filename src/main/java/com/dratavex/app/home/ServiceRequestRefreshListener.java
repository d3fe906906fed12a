/*
 * Pull-to-refresh listener that reloads WoDeShenQingActivity through loadData() on each pull. The
 * indicator is ended by ServiceByMonthMessageCallback when the result message arrives.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ServiceRequestRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WoDeShenQingActivity activity;

    ServiceRequestRefreshListener(WoDeShenQingActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }
}
