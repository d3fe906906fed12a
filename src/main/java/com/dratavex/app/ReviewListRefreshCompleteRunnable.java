/*
 * Ends the pull-to-refresh state of ReviewListActivity.refreshListView, found through the listener
 * that created this runnable.
 */
package com.dratavex.app;

/**
 * 评论列表刷新完成
 */
class ReviewListRefreshCompleteRunnable implements Runnable {

    final ReviewListRefreshListener2 listener;

    ReviewListRefreshCompleteRunnable(ReviewListRefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }

}
