/*
 * Pull-down handler for the order list. Without network it posts TescoOrderRefreshFailTask to
 * close the refresh. Otherwise it rewinds the fragment's paging state to the first page and
 * requests orders.
 */
package com.dratavex.app.shopping.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TescoOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TescoOrderFragment orderFragment;

    TescoOrderRefreshListener(TescoOrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean isNetOk = NetworkUtils.isNetworkAvailable(orderFragment.hostActivity);

        if (!isNetOk) {
            refreshView.post(new TescoOrderRefreshFailTask(TescoOrderRefreshListener.this));
            return;
        }
        // for下拉页面重新加载第一页上
        orderFragment.page = 0;
        // -1 clears any pending scroll target before the new first page is requested.
        orderFragment.pendingScrollPosition = -1;
        orderFragment.requestOrders(false);
    }
}
