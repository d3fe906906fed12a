/*
 * Closes a pull-to-refresh in FansNeighborActivity when no request can run: it ends the refresh
 * spinner and hides both the loading layout and the empty view.
 */
package com.dratavex.app.neighbor;

import android.view.View;

class FansNeighborRefreshDone implements Runnable {
    final FansNeighborRefreshListener listener;

    FansNeighborRefreshDone(FansNeighborRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
        listener.activity.emptyView.setVisibility(View.GONE);
    }
}
