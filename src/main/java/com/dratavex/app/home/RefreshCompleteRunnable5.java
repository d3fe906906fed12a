/*
 * Posted by RecordRefreshListener when no network is available. It ends the pull-to-refresh
 * animation and hides the record list's loading layout.
 */
package com.dratavex.app.home;

import android.view.View;

    class RefreshCompleteRunnable5 implements Runnable {
        final RecordRefreshListener parent;

        RefreshCompleteRunnable5(RecordRefreshListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.activity.refreshListView.onRefreshComplete();
            parent.activity.loadingLayout.setVisibility(View.GONE);
        }
    }
