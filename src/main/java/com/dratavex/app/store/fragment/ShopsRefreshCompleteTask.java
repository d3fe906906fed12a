/*
 * Runnable posted by the shops refresh listener that finishes the pull-to-refresh animation on the
 * fragment's list view.
 */
package com.dratavex.app.store.fragment;

class ShopsRefreshCompleteTask implements Runnable {
    final ShopsCollectRefreshListener listener;

    ShopsRefreshCompleteTask(ShopsCollectRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
