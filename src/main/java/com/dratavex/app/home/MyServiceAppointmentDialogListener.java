/*
 * Dialog click handler for MyServiceAppointmentActivity. It calls cancelAppointment only when the
 * which value is 2 and ignores every other value.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class MyServiceAppointmentDialogListener implements DialogInterface.OnClickListener {
    final MyServiceAppointmentActivity activity;

    MyServiceAppointmentDialogListener(MyServiceAppointmentActivity myServiceAppointmentActivity) {
        activity = myServiceAppointmentActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.cancelAppointment();
                break;
            default:
                break;
        }
    }
}
