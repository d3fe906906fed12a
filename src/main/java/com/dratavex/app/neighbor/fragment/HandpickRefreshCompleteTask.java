/*
 * Runnable posted to the pull-to-refresh view that ends the handpick list's refresh animation
 * after the current onRefresh returns.
 */
package com.dratavex.app.neighbor.fragment;

class HandpickRefreshCompleteTask implements Runnable {
    final HandpickRefreshListener refreshListener;

    HandpickRefreshCompleteTask(HandpickRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void run() {
        refreshListener.handpickFragment.refreshList.onRefreshComplete();
    }
}
