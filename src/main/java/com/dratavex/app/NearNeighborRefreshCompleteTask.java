/*
 * Posted task that ends the nearby-neighbors pull-to-refresh and hides the loading layout; it is
 * used when a refresh starts with no network.
 */
package com.dratavex.app;

import android.view.View;

class NearNeighborRefreshCompleteTask implements Runnable {
    final NearNeighborRefreshListener listener;

    NearNeighborRefreshCompleteTask(NearNeighborRefreshListener nearNeighborRefreshListener) {
        this.listener = nearNeighborRefreshListener;
    }

    public void run() {
        this.listener.activity.refreshView.onRefreshComplete();
        this.listener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
