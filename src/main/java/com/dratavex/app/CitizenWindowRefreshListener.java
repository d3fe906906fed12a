/*
 * On pull-to-refresh, reloads the window list through loadNewList.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CitizenWindowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CitizenWindowActivity activity;

    CitizenWindowRefreshListener(CitizenWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network, a task is posted to the view's queue to end the refresh indicator
        // after this callback returns. loadNewList is still called.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new CitizenWindowRefreshCompleteTask(this));
        }
        activity.loadNewList();
    }

}
