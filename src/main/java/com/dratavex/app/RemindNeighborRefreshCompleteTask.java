package com.dratavex.app;

/**
 * Posted when offline. Stops the spinner and hides both the loading layout and the empty view.
 */
class RemindNeighborRefreshCompleteTask implements Runnable {
    final RemindNeighborRefreshListener listener;

    RemindNeighborRefreshCompleteTask(RemindNeighborRefreshListener remindNeighborRefreshListener) {
        this.listener = remindNeighborRefreshListener;
    }

    public void run() {
        this.listener.activity.refreshView.onRefreshComplete();
        this.listener.activity.loadingLayout.setVisibility(8);
        this.listener.activity.emptyView.setVisibility(8);
    }
}
