/*
 * Starts loadMyEstates(false) on pull-to-refresh and marks the list as refreshing. When no network
 * is available, it posts a MyEstateRefreshRunnable to the refresh view, so the spinner is closed
 * on a later pass of the UI thread instead of being left running.
 */
package com.dratavex.app.mine;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyEstateRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyEstateActivity activity;

    MyEstateRefreshListener(MyEstateActivity myEstateActivity) {
        activity = myEstateActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMyEstates(false);
        activity.refreshListView.setRefreshing(true);
        if (!NetworkUtils.isNetworkAvailable(activity))
            refreshView.post(new MyEstateRefreshRunnable(this));
    }
}
