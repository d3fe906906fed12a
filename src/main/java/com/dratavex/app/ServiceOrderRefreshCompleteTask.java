/*
 * When run, ends the pull-to-refresh animation of the list in the listener's activity;
 * ServiceOrderRefreshListener posts it.
 */
package com.dratavex.app;

class ServiceOrderRefreshCompleteTask implements Runnable {
    final ServiceOrderRefreshListener listener;

    ServiceOrderRefreshCompleteTask(ServiceOrderRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
