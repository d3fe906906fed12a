/*
 * Copies the activity's current countdownSeconds into the waiting dialog's message; the dialog
 * must already exist when this runs.
 */
package com.dratavex.app.home;

class AppointmentTwoRefreshRunnable implements Runnable {

    final HourlyServiceAppointment2Activity.CountdownRunnable holder;

    AppointmentTwoRefreshRunnable(HourlyServiceAppointment2Activity.CountdownRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.waitingDialog.setMessage("" + holder.activity.countdownSeconds);
    }
}
