/*
 * Runnable that ends the store list's pull-to-refresh state when run, so the call can be posted
 * instead of made inline.
 */
package com.dratavex.app.store;

class RefreshCompleteTask implements Runnable {
    final NearStoreListActivity activity;

    RefreshCompleteTask(NearStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
    }
}
