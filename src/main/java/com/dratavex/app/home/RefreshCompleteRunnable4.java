/*
 * Posted by RepairsRecordRefreshListener when no network is available; it ends the pull-to-refresh
 * animation and hides the list activity's loading layout, reaching the activity through the
 * listener's field.
 */
package com.dratavex.app.home;

import android.view.View;

class RefreshCompleteRunnable4 implements Runnable {

    final RepairsRecordRefreshListener refreshListener;

    RefreshCompleteRunnable4(RepairsRecordRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshListView.onRefreshComplete();
        refreshListener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
