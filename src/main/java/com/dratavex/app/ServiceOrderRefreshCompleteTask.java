package com.dratavex.app;

/**
 * Runs later on the refresh view's thread and ends the pull-to-refresh state.
 */
class ServiceOrderRefreshCompleteTask implements Runnable {
    final ServiceOrderRefreshListener handler;

    ServiceOrderRefreshCompleteTask(ServiceOrderRefreshListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.refreshListView.onRefreshComplete();
    }
}
