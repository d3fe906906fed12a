/*
 * Runnable that ends the fragment's pull-to-refresh, reaching the fragment through the listener
 * that posted it.
 */
package com.dratavex.device.yunchen.fragment;

class RefreshCompleteTask implements Runnable {
    final ListRefreshListener listener;

    RefreshCompleteTask(ListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
