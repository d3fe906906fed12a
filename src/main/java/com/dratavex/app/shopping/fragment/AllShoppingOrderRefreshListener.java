package com.dratavex.app.shopping.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener: resets the page and reloads orders from the server,
 * then notifies the fragment's listener, if any.
 */
class AllShoppingOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AllShoppingOrderFragment fragment;

    AllShoppingOrderRefreshListener(AllShoppingOrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> base) {
        // Restart paging before reloading so the response is treated as page 0.
        fragment.resetPage();
        // false makes onFinish complete the pull-to-refresh view.
        fragment.loadOrders(false, fragment.orderType);
        // The listener is optional and is told once the reload has been started.
        if (fragment.listener != null) {
            fragment.listener.onTypeChanged(fragment.orderType);
        }
    }
}
