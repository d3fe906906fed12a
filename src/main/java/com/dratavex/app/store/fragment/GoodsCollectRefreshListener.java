/*
 * Pull-to-refresh callback for the collected goods list. It resets the fragment's page counter to
 * zero and reloads goods, and when no network is available it also posts a task that closes the
 * refresh indicator.
 */
package com.dratavex.app.store.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearStoreGoodsCollectFragment fragment;

    GoodsCollectRefreshListener(NearStoreGoodsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.pageCount = 0;
        fragment.loadGoods();
        if (!NetworkUtils.isNetworkAvailable(fragment.hostActivity)) {
            refreshView.post(new GoodsRefreshCompleteTask(GoodsCollectRefreshListener.this));
        }
    }
}
