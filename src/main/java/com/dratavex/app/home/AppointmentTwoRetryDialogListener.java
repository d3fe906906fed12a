/*
 * Cancels the order only when the retry dialog on the second appointment screen reports choice 2;
 * choice 1 and every other value do nothing here.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class AppointmentTwoRetryDialogListener implements DialogInterface.OnClickListener {

    final HourlyServiceAppointment2Activity activity;

    AppointmentTwoRetryDialogListener(HourlyServiceAppointment2Activity activity) {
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
