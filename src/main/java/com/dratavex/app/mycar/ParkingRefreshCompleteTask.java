/*
 * Runnable that ends the parking list's pull-to-refresh state, but only if it is still refreshing.
 * It reaches the activity through the refresh listener that posted it.
 */
package com.dratavex.app.mycar;

class ParkingRefreshCompleteTask implements Runnable {
    final ParkingRefreshListener refreshListener;

    ParkingRefreshCompleteTask(ParkingRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        if (refreshListener.activity.refreshListView.isRefreshing()) {
            refreshListener.activity.refreshListView.onRefreshComplete();
        }
    }
}
