/*
 * Cancels the order only when the retry dialog reports choice 2; choice 1 and every other value do
 * nothing here.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class AppointmentRetryDialogListener implements DialogInterface.OnClickListener {

  final HourlyServiceAppointmentActivity activity;

  AppointmentRetryDialogListener(HourlyServiceAppointmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 2:
        activity.cancelOrder();
        break;
    }
  }
}
