/*
 * Ends the pull-to-refresh animation on the group-buy list, which it reaches through the
 * listener's activity field.
 */
package com.dratavex.app.order;

class GroupBuyRefreshCompleteRunnable implements Runnable {

    final GroupBuyRefreshListener listener;

    GroupBuyRefreshCompleteRunnable(GroupBuyRefreshListener groupBuyRefreshListener) {
        listener = groupBuyRefreshListener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
    }
}
