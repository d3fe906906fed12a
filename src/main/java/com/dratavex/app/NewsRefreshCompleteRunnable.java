/*
 * Runnable that ends the news list's pull-to-refresh animation, reaching the list through the
 * refresh listener's activity; it is posted to the list view.
 */
package com.dratavex.app;

class NewsRefreshCompleteRunnable implements Runnable {
    final NewsRefreshListener refreshListener;

    NewsRefreshCompleteRunnable(NewsRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshList.onRefreshComplete();
    }
}
