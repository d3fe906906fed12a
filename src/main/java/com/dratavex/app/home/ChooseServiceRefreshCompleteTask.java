/*
 * Runnable posted to the refresh view. It ends the choose-service pull-to-refresh spinner if it is
 * still refreshing, reaching the activity through the listener's field.
 */
package com.dratavex.app.home;

class ChooseServiceRefreshCompleteTask implements Runnable {

    private final ChooseServiceRefreshListener refreshListener;

    ChooseServiceRefreshCompleteTask(ChooseServiceRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        if (refreshListener.activity.pullRefreshList.isRefreshing()) {
            refreshListener.activity.pullRefreshList.onRefreshComplete();
        }

    }

}
