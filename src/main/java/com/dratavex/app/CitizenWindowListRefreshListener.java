/*
 * On pull-to-refresh, resets paging to page 0 and reloads the window types.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CitizenWindowListRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final CitizenWindowListActivity activity;

    CitizenWindowListRefreshListener(CitizenWindowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 0 makes the data handler clear types before adding the reply, so the list is
        // replaced, not extended.
        activity.page = 0;
        activity.loadTypes();
    }

}
