/*
 * Runnable posted when a refresh runs without a network. It ends the pull-to-refresh and hides the
 * loading layout on the listener's activity.
 */
package com.dratavex.app;

import android.view.View;

class CitizenWindowRefreshCompleteTask implements Runnable {
    final CitizenWindowRefreshListener refreshListener;

    CitizenWindowRefreshCompleteTask(CitizenWindowRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void run() {
        refreshListener.activity.refreshList.onRefreshComplete();
        refreshListener.activity.loadingLayout.setVisibility(View.GONE);
    }

}
