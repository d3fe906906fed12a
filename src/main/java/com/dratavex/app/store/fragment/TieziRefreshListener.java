/*
 * Pull-to-refresh callback for the collected posts list. It reloads page 0 through loadData, and
 * when no network is available it also posts a task to stop the refresh indicator.
 */
package com.dratavex.app.store.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TieziRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TiezsCollectFragment fragment;

    TieziRefreshListener(TiezsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            refreshView.post(new TieziRefreshCompleteTask(this));
        }
    }
}
