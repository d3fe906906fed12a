/*
 * Posted by WelfareListRefreshListener2 when no network is available. It ends the pull-to-refresh
 * and hides the activity's loading layout.
 */
package com.dratavex.app.home;

import android.view.View;

class WelfareListRefreshCompleteRunnable implements Runnable {
    final WelfareListRefreshListener2 listener;

    WelfareListRefreshCompleteRunnable(WelfareListRefreshListener2 listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
