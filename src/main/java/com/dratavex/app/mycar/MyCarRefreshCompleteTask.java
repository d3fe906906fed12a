/*
 * Runnable that ends the pull-to-refresh animation on the my-car list. It reaches the activity
 * through the refresh listener that posted it.
 */
package com.dratavex.app.mycar;

class MyCarRefreshCompleteTask implements Runnable {
    final MyCarRefreshListener refreshListener;

    MyCarRefreshCompleteTask(MyCarRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.lvRefreshView.onRefreshComplete();
    }
}
