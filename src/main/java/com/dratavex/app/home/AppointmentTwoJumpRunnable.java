/*
 * Runs when the waiting countdown ends. It writes countdownSeconds into the waiting dialog,
 * cancels that dialog's timer, opens MyServiceAppointment2Activity with the order ID and order
 * type, and then finishes this screen.
 */
package com.dratavex.app.home;

import android.content.Intent;

class AppointmentTwoJumpRunnable implements Runnable {

    final HourlyServiceAppointment2Activity.CountdownRunnable holder;

    AppointmentTwoJumpRunnable(HourlyServiceAppointment2Activity.CountdownRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.waitingDialog.setMessage("" + holder.activity.countdownSeconds);
        if (holder.activity.waitingDialog != null) {
            holder.activity.waitingDialog.getTimer().cancel();
            Intent intent = new Intent(holder.activity, MyServiceAppointment2Activity.class);
            // The next screen reads the order under the extras orderid and type.
            intent.putExtra("orderid", holder.activity.orderId);
            intent.putExtra("type", holder.activity.orderType);
            holder.activity.startActivity(intent);
            holder.activity.finish();
        }
    }
}
