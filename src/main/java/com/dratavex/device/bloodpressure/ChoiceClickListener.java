/*
 * Handles the two buttons of a choice dialog on the blood pressure home screen. The left button
 * closes the home activity, and the right button opens the personal data screen. Any other button
 * value does nothing.
 */
package com.dratavex.device.bloodpressure;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.device.bloodpressure.util.ResultDialog;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final BloodPressureHomeActivity activity;

    ChoiceClickListener(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case ResultDialog.BUTTON_LEFT:
                this.activity.finish();
                return;
            case ResultDialog.BUTTON_RIGHT:
                // The activity is started for a result, so its outcome comes back to the home
                // activity's result callback with request code 1.
                this.activity.startActivityForResult(new Intent(this.activity, BPPersonalDataActivity.class), 1);
                return;
            default:
                return;
        }
    }
}
