/*
 * Posted task that ends the pull-to-refresh animation on the more-activities list; it is used when
 * a refresh starts without a network.
 */
package com.dratavex.app;

class MoreActivitysRefreshCompleteTask implements Runnable {
    final MoreActivitysRefreshListener listener;

    MoreActivitysRefreshCompleteTask(MoreActivitysRefreshListener moreActivitysRefreshListener) {
        this.listener = moreActivitysRefreshListener;
    }

    public void run() {
        this.listener.activity.refreshListView.onRefreshComplete();
    }
}
