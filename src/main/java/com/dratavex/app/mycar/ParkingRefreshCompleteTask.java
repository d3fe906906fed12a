package com.dratavex.app.mycar;

/**
 * Stops the parking list's refresh indicator only if it is still refreshing.
 */
class ParkingRefreshCompleteTask implements Runnable {
    final ParkingRefreshListener task;

    ParkingRefreshCompleteTask(ParkingRefreshListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.refreshListView.isRefreshing()) {
            task.activity.refreshListView.onRefreshComplete();
        }
    }
}
