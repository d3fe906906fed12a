package com.dratavex.app.home;

import android.content.DialogInterface;
import android.view.View;

/**
 * Holds the tapped tip view and its text until the fee dialog answers. Only choice 2 forwards both
 * to submitTip, so any other choice drops the tip change.
 */
class AppointmentTwoFeeDialogListener implements DialogInterface.OnClickListener {

    final HourlyServiceAppointment2Activity activity;
    final View view;
    final String text;

    AppointmentTwoFeeDialogListener(HourlyServiceAppointment2Activity activity, View view, String text) {
        this.activity = activity;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.submitTip(view, text);
                break;
        }
    }
}
