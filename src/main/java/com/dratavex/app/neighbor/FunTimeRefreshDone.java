/*
 * Closes a pull-to-refresh in FunTimeActivity that cannot reach the network: it ends the refresh
 * state and hides the loading layout.
 */
package com.dratavex.app.neighbor;

import android.view.View;

class FunTimeRefreshDone implements Runnable {
    final FunTimeRefreshListener listener;

    FunTimeRefreshDone(FunTimeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        listener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
