/*
 * Runnable that ends the review list's pull-to-refresh spinner, reaching the activity through the
 * listener; AllReviewRefreshListener posts it to the refresh view.
 */
package com.dratavex.app;

/**
 * Description：刷新完成任务
 */
class AllReviewRefreshCompleteTask implements Runnable {
    final AllReviewRefreshListener listener;

    AllReviewRefreshCompleteTask(AllReviewRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
