/*
 * Runnable posted to the pull-to-refresh view that ends the circle type list's refresh animation
 * when the view's queue reaches it.
 */
package com.dratavex.app.neighbor.fragment;

class CircleTypeRefreshCompleteTask implements Runnable {
    final CircleTypeRefreshListener refreshListener;

    CircleTypeRefreshCompleteTask(CircleTypeRefreshListener pullListener) {
        this.refreshListener = pullListener;
    }

    @Override
    public void run() {
        refreshListener.circleTypeFragment.refreshList.onRefreshComplete();
    }
}
