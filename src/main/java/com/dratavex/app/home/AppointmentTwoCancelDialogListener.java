package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Answers the cancel dialog on the second appointment screen. Choice 1 opens LifeStewardActivity
 * and finishes this screen, choice 2 restores the right-hand title text through initRightText, and
 * any other value is ignored.
 */
class AppointmentTwoCancelDialogListener implements DialogInterface.OnClickListener {

    final HourlyServiceAppointment2Activity activity;

    AppointmentTwoCancelDialogListener(HourlyServiceAppointment2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                Intent intent = new Intent(activity, LifeStewardActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                activity.initRightText();
                break;
        }
    }
}
