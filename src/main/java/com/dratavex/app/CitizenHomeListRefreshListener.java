package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh delegates entirely to loadTypes. No paging state is reset here.
 */
class CitizenHomeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CitizenHomeListActivity activity;

    CitizenHomeListRefreshListener(CitizenHomeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTypes();
    }

}
