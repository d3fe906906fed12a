package com.dratavex.device.bloodpressure;

/**
 * Re-posts itself on every run, so the loop keeps going until it is removed from refreshHandler.
 */
class RefreshRunnable implements Runnable {
    final BloodPressureHomeActivity activity;

    RefreshRunnable(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Schedule the next run in 10 seconds, then refresh now
        this.activity.refreshHandler.postDelayed(this.activity.refreshRunnable, 10000L);
        this.activity.refresh("");
    }
}
