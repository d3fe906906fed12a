/*
 * Posted by the intelligent device refresh listener when the network is off. It ends the
 * pull-to-refresh on the activity's list when it runs on the UI thread.
 */
package com.dratavex.app.home;

/**
 * 刷新
 */

class RefreshCompleteRunnable3
        implements Runnable {
    final MyIntelligentDeviceRefreshListener listener;

    RefreshCompleteRunnable3(MyIntelligentDeviceRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
