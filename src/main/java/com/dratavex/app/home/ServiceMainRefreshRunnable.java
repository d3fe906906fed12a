/*
 * Posted by ServiceMainRefreshListener when offline; it ends the pull-to-refresh on
 * LifeStewardActivity's refreshView.
 */
package com.dratavex.app.home;

class ServiceMainRefreshRunnable implements Runnable {

    final ServiceMainRefreshListener listener;

    ServiceMainRefreshRunnable(ServiceMainRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
    }
}
