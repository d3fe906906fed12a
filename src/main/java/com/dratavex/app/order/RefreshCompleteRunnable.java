/*
 * Ends the pull-to-refresh animation on the list of the activity held by an OrderRefreshListener.
 */
package com.dratavex.app.order;

class RefreshCompleteRunnable implements Runnable {

    final OrderRefreshListener owner;

    RefreshCompleteRunnable(OrderRefreshListener orderRefreshListener) {
        owner = orderRefreshListener;
    }

    @Override
    public void run() {
        owner.activity.refreshListView.onRefreshComplete();
    }
}
