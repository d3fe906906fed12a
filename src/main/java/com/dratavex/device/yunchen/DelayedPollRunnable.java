/*
 * Runs Bluetooth discovery on a timer: each run queues activity.discoveryRunnable on
 * discoveryHandler 3000 ms later, then starts discovery.
 */
package com.dratavex.device.yunchen;

class DelayedPollRunnable implements Runnable {
    final YunChenHomeActivity activity;

    DelayedPollRunnable(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 定时开始蓝牙扫描
     */
    @Override
    public void run() {
        activity.discoveryHandler.postDelayed(activity.discoveryRunnable, 3000L);
        activity.startDiscovery();
    }
}
