/*
 * Reveals the head images one at a time, 500 ms apart, using pendingCount as the shared index.
 */
package com.dratavex.app.home;

class AppointmentTwoScrollRunnable implements Runnable {

    final HourlyServiceAppointment2Activity activity;

    AppointmentTwoScrollRunnable(HourlyServiceAppointment2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resets and stops once pendingCount reaches shownHeads or when shownHeads exceeds the
        // array length. With shownHeads 2, indices 0 and 1 are shown.
        if (activity.shownHeads - 1 > activity.headViews.length - 1 || activity.pendingCount > activity.shownHeads - 1) {
            activity.pendingCount = 0;
        } else {
            // show the next head image and schedule the following one
            activity.showHeadImage(activity.headViews[activity.pendingCount]);
            activity.pendingCount++;
            activity.handler.postDelayed(this, 500);
        }
    }
}
