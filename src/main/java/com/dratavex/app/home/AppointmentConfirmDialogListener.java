/*
 * Turns choice 1 of the confirm dialog into a cancelOrder call on the appointment screen; every
 * other choice leaves the order untouched.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class AppointmentConfirmDialogListener implements DialogInterface.OnClickListener {

  final HourlyServiceAppointmentActivity activity;

  AppointmentConfirmDialogListener(HourlyServiceAppointmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 1:
        activity.cancelOrder();
        break;
    }
  }
}
