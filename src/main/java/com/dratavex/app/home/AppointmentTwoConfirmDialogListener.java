package com.dratavex.app.home;

import android.content.DialogInterface;

/**
 * Turns choice 1 of the confirm dialog into a cancelOrder call on the second appointment screen;
 * every other choice leaves the order untouched.
 */
class AppointmentTwoConfirmDialogListener implements DialogInterface.OnClickListener {

    final HourlyServiceAppointment2Activity activity;

    AppointmentTwoConfirmDialogListener(HourlyServiceAppointment2Activity activity) {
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
