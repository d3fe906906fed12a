/*
 * Ends the pull-to-refresh animation and hides the loading layout on the activity reached through
 * the given RefreshListener.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

class RefreshCompleteTask implements Runnable {
    final RefreshListener parent;

    RefreshCompleteTask(RefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run(){
        parent.activity.refreshListView.onRefreshComplete();
        parent.activity.loadingLayout.setVisibility(View.GONE);
    }
}
