/*
 * Ends the pull-to-refresh animation on KetuoMineActivity's list view when it is posted to run.
 */
package com.dratavex.app.ketuo;

class MineRefreshCompleteTask implements Runnable {
    final MineRefreshListener refreshListener;

    MineRefreshCompleteTask(MineRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.lvRefreshView.onRefreshComplete();
    }
}
