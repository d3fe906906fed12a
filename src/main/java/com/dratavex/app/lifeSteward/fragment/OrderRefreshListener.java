/*
 * Handles a pull-down on the order list: it clears the fragment's orders, which resets page to 0,
 * and requests the first page again without the modal loading dialog.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final LifeStewardServiceOrderFragment fragment;

    OrderRefreshListener(LifeStewardServiceOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.clearOrders();
        fragment.requestOrders(false, fragment.orderType, fragment.orderCategory);
        fragment.onRefreshType(fragment.orderType);
    }
}
