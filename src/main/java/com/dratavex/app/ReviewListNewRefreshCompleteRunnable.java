/*
 * Ends the pull-to-refresh state of ReviewListNewActivity.refreshView, reaching the activity
 * through the listener that posted this runnable.
 */
package com.dratavex.app;

/**
 * 刷新完成处理任务
 */
class ReviewListNewRefreshCompleteRunnable implements Runnable {

    final ReviewListNewRefreshListener listener;

    ReviewListNewRefreshCompleteRunnable(ReviewListNewRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
    }

}
