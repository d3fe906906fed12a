/*
 * A Runnable that only calls loadCameraList on the activity, so a camera-list reload can be queued
 * or delayed.
 */
package com.dratavex.device.cam;

class DeferredRefreshRunnable implements Runnable {
    final PushundaCameraActivity activity;

    DeferredRefreshRunnable(PushundaCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCameraList();
    }
}
