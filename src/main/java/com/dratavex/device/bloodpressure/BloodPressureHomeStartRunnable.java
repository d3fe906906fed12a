/*
 * Schedules the activity's refreshRunnable on its handler to run after 3 * 1000 = 3000 ms, then
 * starts scanning for devices at once without waiting for that delay.
 */
package com.dratavex.device.bloodpressure;

/**
 * ===============================3秒后执行刷新, 并开始扫描设备================================
 *
 **/
class BloodPressureHomeStartRunnable implements Runnable {
    final BloodPressureHomeActivity activity;

    BloodPressureHomeStartRunnable(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(activity.refreshRunnable, 3 * 1000);
        activity.scanDevices();
    }
}
