/*
 * Runnable that ends the pull-to-refresh on the listener's activity. It is posted when no network
 * is available.
 */
package com.dratavex.app;

class ReviewRefreshCompleteTask implements Runnable {
    final ReviewListRefreshListener refreshListener;

    ReviewRefreshCompleteTask(ReviewListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void run() {
        refreshListener.activity.refreshList.onRefreshComplete();

    }
}
