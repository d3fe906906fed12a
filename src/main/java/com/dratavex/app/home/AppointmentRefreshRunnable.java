/*
 * Copies the activity's current countdown number into the match dialog's message; the dialog must
 * already exist when this runs.
 */
package com.dratavex.app.home;

class AppointmentRefreshRunnable implements Runnable {

    final HourlyServiceAppointmentActivity.CountdownTask holder;

    AppointmentRefreshRunnable(HourlyServiceAppointmentActivity.CountdownTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.matchDialog.setMessage("" + holder.activity.countdown);
    }
}
