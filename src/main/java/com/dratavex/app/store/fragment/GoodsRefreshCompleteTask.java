/*
 * Runnable posted by the goods refresh listener that ends the pull-to-refresh animation on the
 * fragment's list.
 */
package com.dratavex.app.store.fragment;

class GoodsRefreshCompleteTask implements Runnable {
    final GoodsCollectRefreshListener listener;

    GoodsRefreshCompleteTask(GoodsCollectRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
