/*
 * Answers a two-choice dialog on the second appointment screen. Choice 1 cancels the order, while
 * choice 2 zeroes elapsedMillis and redraws timeView so the shown wait restarts from zero.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class AppointmentTwoResetDialogListener implements DialogInterface.OnClickListener {

    final HourlyServiceAppointment2Activity activity;

    AppointmentTwoResetDialogListener(HourlyServiceAppointment2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case 1:
                activity.cancelOrder();
                break;

            case 2:
                activity.elapsedMillis = 0;
                activity.updateTimeView(activity.timeView);
                break;
        }
    }
}
