/*
 * Posted by the record list's refresh listener when there is no network. On the UI thread it ends
 * the pull-to-refresh and hides the loading layout.
 */
package com.dratavex.app.home;

import android.view.View;

/**
 * 中奖记录 刷新
 */

class MyShakeRecordRefreshRunnable
        implements Runnable {
    final MyShakeRecordRefreshListener listener;

    MyShakeRecordRefreshRunnable(MyShakeRecordRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
