/*
 * Pull-to-refresh callback for the collected shops list. It resets the page counter to zero and
 * reloads shops, and when no network is available it posts a task that closes the refresh
 * indicator.
 */
package com.dratavex.app.store.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopsCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearStoreShopsCollectFragment fragment;

    ShopsCollectRefreshListener(NearStoreShopsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.pageCount = 0;
        fragment.loadShops();
        if (!NetworkUtils.isNetworkAvailable(fragment.hostActivity)) {
            refreshView.post(new ShopsRefreshCompleteTask(this));
        }
    }
}
