/*
 * Posted by RefreshListener after a pull-down: it ends the list's refresh state and reloads page 0
 * through loadFirstPage.
 */
package com.dratavex.swipe;

class RefreshTask implements Runnable {

    final RefreshListener listener;

    RefreshTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.stopRefresh();
        listener.activity.loadFirstPage();
    }
}
