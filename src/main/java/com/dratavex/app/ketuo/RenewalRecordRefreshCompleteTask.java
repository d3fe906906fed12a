/*
 * Ends the renewal list's pull-to-refresh animation and hides its full-screen loader. It is posted
 * when a refresh starts without a network connection.
 */
package com.dratavex.app.ketuo;

import android.view.View;

class RenewalRecordRefreshCompleteTask implements Runnable {
    final RenewalRecordRefreshListener refreshListener;

    RenewalRecordRefreshCompleteTask(RenewalRecordRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshListView.onRefreshComplete();
        refreshListener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
