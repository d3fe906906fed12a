/*
 * Runnable that ends the shop list's pull-to-refresh spinner, reaching the activity through the
 * listener; BusinessListRefreshListener posts it when there is no network.
 */
package com.dratavex.app;

/**
 * Description：刷新完成任务
 */
class BusinessListRefreshCompleteTask implements Runnable {
    final BusinessListRefreshListener listener;

    BusinessListRefreshCompleteTask(BusinessListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
