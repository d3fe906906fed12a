/*
 * Stops the detail screen's pull-to-refresh spinner and hides its loading view.
 * DetailRefreshListener posts it when the network check fails.
 */
package com.dratavex.app;

import android.view.View;

class DetailRefreshRunnable implements Runnable {
    final DetailRefreshListener listener;

    DetailRefreshRunnable(DetailRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.pullToRefreshListView.onRefreshComplete();
        listener.activity.loadingView.setVisibility(View.GONE);
    }
}
