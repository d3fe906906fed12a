/*
 * Starts a new measurement cycle by re-registering the activity's receivers and then scheduling
 * device discovery, in that order.
 */
package com.dratavex.device.yunchen;

class HomeRefreshRunnable implements Runnable {
    final YunChenHomeActivity activity;

    HomeRefreshRunnable(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerReceivers();
        activity.scheduleDiscovery();
    }
}
