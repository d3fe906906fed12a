/*
 * Posted by GridRefreshListener when there is no network; it ends the grid refresh and hides the
 * loading layout through the listener's activity.
 */
package com.dratavex.app.home;

import android.view.View;

class RefreshCompleteRunnable2 implements Runnable {

    final GridRefreshListener listener;

    RefreshCompleteRunnable2(GridRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshGrid.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
