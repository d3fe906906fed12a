/*
 * Ends the pull-to-refresh animation of the saved-posts fragment, reached through the refresh
 * listener that posted this runnable.
 */
package com.dratavex.app.fragment;

class RefreshCompleteRunnable implements Runnable {

    final SaveTieziRefreshListener listener;

    RefreshCompleteRunnable(SaveTieziRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.onRefreshComplete();
    }
}
