/*
 * Pull-to-refresh handler that restarts the news list at page 0 and loads it again.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final YanzhaoNewsActivity activity;

    NewsRefreshListener(YanzhaoNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        activity.loadNews();
        // With no network, completion is posted to run after this callback returns rather than
        // being called inside onRefresh.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new NewsRefreshCompleteRunnable(this));
        }
    }
}
