/*
 * Runnable that ends the pull-to-refresh animation on the saved-business fragment reached through
 * its owning refresh listener.
 */
package com.dratavex.app.fragment;

class RefreshCompleteRunnable2
        implements Runnable {
    final SavedBusinessRefreshListener owner;

    RefreshCompleteRunnable2(SavedBusinessRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.refreshListView.onRefreshComplete();
    }
}
