/*
 * Posted by ServiceDataRefreshListener when offline; it ends the pull-to-refresh on
 * LifeStewardActivity1's refreshView.
 */
package com.dratavex.app.home;

class ServiceDataRefreshRunnable implements Runnable {

    final ServiceDataRefreshListener listener;

    ServiceDataRefreshRunnable(ServiceDataRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
    }
}
