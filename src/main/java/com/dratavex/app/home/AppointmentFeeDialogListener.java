/*
 * Holds the tapped tip view and its text until the fee dialog answers. Only choice 2 forwards both
 * to sendTip, so any other choice drops the tip change.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.view.View;

class AppointmentFeeDialogListener implements DialogInterface.OnClickListener {

    final HourlyServiceAppointmentActivity activity;
    final View view;
    final String text;

    AppointmentFeeDialogListener(HourlyServiceAppointmentActivity activity, View view, String text) {
        this.activity = activity;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.sendTip(view, text);
                break;
        }
    }
}
