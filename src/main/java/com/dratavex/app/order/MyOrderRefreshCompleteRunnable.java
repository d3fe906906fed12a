/*
 * Ends the pull-to-refresh animation on the order screen's scroll view, which it reaches through
 * the listener's activity.
 */
package com.dratavex.app.order;

class MyOrderRefreshCompleteRunnable implements Runnable {

    final MyOrderRefreshListener holder;

    MyOrderRefreshCompleteRunnable(MyOrderRefreshListener msgListener) {
        holder = msgListener;
    }

    @Override
    public void run() {
        holder.activity.refreshScrollView.onRefreshComplete();
    }
}
