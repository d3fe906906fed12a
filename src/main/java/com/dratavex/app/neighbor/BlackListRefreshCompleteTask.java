/*
 * Runnable that BlackListRefreshListener posts when there is no network. It ends the
 * pull-to-refresh and hides both the loading layout and the empty view.
 */
package com.dratavex.app.neighbor;

import android.view.View;

class BlackListRefreshCompleteTask implements Runnable {
    final BlackListRefreshListener listener;

    BlackListRefreshCompleteTask(BlackListRefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
        listener.activity.emptyView.setVisibility(View.GONE);
    }
}
