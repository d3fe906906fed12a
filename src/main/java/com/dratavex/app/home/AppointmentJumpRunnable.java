/*
 * Runs when the match countdown ends. It writes the final countdown into the match dialog, stops
 * that dialog's timer, opens MyServiceAppointmentActivity with the order ID and service type, and
 * then finishes this screen.
 */
package com.dratavex.app.home;

import android.content.Intent;

class AppointmentJumpRunnable implements Runnable {

    final HourlyServiceAppointmentActivity.CountdownTask holder;

    AppointmentJumpRunnable(HourlyServiceAppointmentActivity.CountdownTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // With no match dialog nothing happens here, and the screen stays open.
        if (holder.activity.matchDialog != null) {
            holder.activity.matchDialog.setMessage("" + holder.activity.countdown);
            holder.activity.matchDialog.getTimer().cancel();
            Intent intent = new Intent(holder.activity, MyServiceAppointmentActivity.class);
            intent.putExtra("orderid", holder.activity.orderId);
            intent.putExtra("type", holder.activity.serviceType);
            holder.activity.startActivity(intent);
            holder.activity.finish();
        }
    }
}
