/*
 * Sends a measurement command on a timer, queuing activity.pollRunnable on pollHandler 1000 ms
 * later before each send.
 */
package com.dratavex.device.yunchen;

class PeriodicStatusRunnable implements Runnable {
    final YunChenHomeActivity activity;

    PeriodicStatusRunnable(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 定时发送指令
     */
    @Override
    public void run() {
        activity.pollHandler.postDelayed(activity.pollRunnable, 1000L);
        activity.sendMeasurementCommand();
    }
}
