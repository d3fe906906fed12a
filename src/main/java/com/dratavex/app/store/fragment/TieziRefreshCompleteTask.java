/*
 * Runnable posted by TieziRefreshListener that ends the pull-to-refresh animation on the
 * fragment's list while offline.
 */
package com.dratavex.app.store.fragment;

class TieziRefreshCompleteTask implements Runnable {
    final TieziRefreshListener listener;

    TieziRefreshCompleteTask(TieziRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
