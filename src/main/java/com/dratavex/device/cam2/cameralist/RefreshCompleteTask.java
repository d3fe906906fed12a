/*
 * Ends the pull-to-refresh animation on the activity's refresh view; RefreshListener posts it when
 * no network is available.
 */
package com.dratavex.device.cam2.cameralist;

/**
 * 下拉刷新完成
 * 
 */
class RefreshCompleteTask implements Runnable {
    final RefreshListener listener;

    RefreshCompleteTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.refreshView.onRefreshComplete();
    }
}
