/*
 * Posted task that ends the estate list's pull-to-refresh, reaching the activity through the
 * listener that posted it.
 */
package com.dratavex.app.mine;

class MyEstateRefreshRunnable implements Runnable {

    final MyEstateRefreshListener listener;

    MyEstateRefreshRunnable(MyEstateRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
