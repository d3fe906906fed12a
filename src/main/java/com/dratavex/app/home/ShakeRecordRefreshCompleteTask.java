/*
 * Runnable posted by ShakeRecordRefreshListener that ends the pull-to-refresh animation and hides
 * the loading layout, reaching the activity through the listener's field.
 */
package com.dratavex.app.home;

import android.view.View;

class ShakeRecordRefreshCompleteTask implements Runnable {
    private final ShakeRecordRefreshListener refreshListener;

    ShakeRecordRefreshCompleteTask(ShakeRecordRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        refreshListener.shakeRecordActivity.refreshListView.onRefreshComplete();
        refreshListener.shakeRecordActivity.loadingLayout.setVisibility(View.GONE);
    }
}
