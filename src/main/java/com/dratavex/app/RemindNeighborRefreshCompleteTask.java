/*
 * Posted task that ends the remind-neighbor pull-to-refresh and hides both the loading layout and
 * the empty view, for a refresh started with no network.
 */
package com.dratavex.app;

import android.view.View;

class RemindNeighborRefreshCompleteTask implements Runnable {
    final RemindNeighborRefreshListener listener;

    RemindNeighborRefreshCompleteTask(RemindNeighborRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity.refreshView.onRefreshComplete();
        this.listener.activity.loadingLayout.setVisibility(View.GONE);
        this.listener.activity.emptyView.setVisibility(View.GONE);
    }
}
