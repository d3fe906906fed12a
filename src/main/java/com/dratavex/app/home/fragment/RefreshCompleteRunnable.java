/*
 * When run, ends the pull-to-refresh on the fragment reached through the given
 * HomeRefreshListener.
 */
package com.dratavex.app.home.fragment;

class RefreshCompleteRunnable implements Runnable {
    final HomeRefreshListener listener;

    RefreshCompleteRunnable(HomeRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.homeFragment.refreshListView.onRefreshComplete();
    }
}
