/*
 * Runnable that ends the pull-to-refresh state of the listener's FuWuCommentActivity by calling
 * onRefreshComplete on its refreshListView.
 */
package com.dratavex.app;

//结束刷新动作
class RefreshCompleteRunnable implements Runnable {
    final ServiceCommentRefreshListener listener;

    RefreshCompleteRunnable(final ServiceCommentRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
