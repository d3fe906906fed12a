/*
 * Runnable that, when run, tells the activity's pull-to-refresh view that its refresh is complete,
 * which ends the refresh indicator.
 */
package com.dratavex.app.home;

class AddressListRefreshCompleteRunnable implements Runnable {
    final AddressListOfServiceActivity activity;

    AddressListRefreshCompleteRunnable(AddressListOfServiceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.pullToRefresh.onRefreshComplete();
    }
}
