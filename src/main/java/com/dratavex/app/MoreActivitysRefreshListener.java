/*
 * Reloads the activities list from page 0 on pull-to-refresh.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MoreActivitysRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MoreActivitysActivity activity;

    MoreActivitysRefreshListener(MoreActivitysActivity moreActivitysActivity) {
        this.activity = moreActivitysActivity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.page = 0;
        this.activity.loadActivities();
        // With no network, refresh completion is posted to the view to run after this callback
        // returns, so the spinner does not wait on the request's callbacks.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            refreshView.post(new MoreActivitysRefreshCompleteTask(this));
        }
    }
}
