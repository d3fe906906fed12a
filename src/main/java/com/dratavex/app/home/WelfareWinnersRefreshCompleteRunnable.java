/*
 * Posted by WelfareWinnersRefreshListener when offline. It ends the winners list's pull-to-refresh
 * and hides its loading layout.
 */
package com.dratavex.app.home;

import android.view.View;

class WelfareWinnersRefreshCompleteRunnable implements Runnable {
    final WelfareWinnersRefreshListener listener;

    WelfareWinnersRefreshCompleteRunnable(WelfareWinnersRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
