/*
 * Wraps refreshView.onRefreshComplete in a Runnable for CommunityStewardRefreshListener, so the
 * animation ends whenever the runnable is run rather than at once.
 */
package com.dratavex.app.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshCompleteRunnable implements Runnable {
    final CommunityStewardRefreshListener owner;
    final PullToRefreshBase refreshView;

    RefreshCompleteRunnable(CommunityStewardRefreshListener owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        refreshView.onRefreshComplete();
    }
}
