/*
 * Pull-to-refresh listener for the blacklist that resets paging to the first page and reloads.
 */
package com.dratavex.app.neighbor;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BlackListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BlackListActivity activity;

    BlackListRefreshListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        activity.loadBlacklist();
        // When the network is unavailable, a task is posted to the view. It ends the refresh
        // indicator on the UI thread after this callback returns.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new BlackListRefreshCompleteTask(this));
        }
    }
}
