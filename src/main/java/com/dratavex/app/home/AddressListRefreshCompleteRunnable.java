package com.dratavex.app.home;

/**
 * Posted runnable that ends the pull-to-refresh animation on the address list.
 */
class AddressListRefreshCompleteRunnable implements Runnable {
    final AddressListOfServiceActivity activity;

    AddressListRefreshCompleteRunnable(AddressListOfServiceActivity addresslistofserviceactivity) {
        activity = addresslistofserviceactivity;
    }

    public void run() {
        activity.pullToRefresh.onRefreshComplete();
    }
}
