/*
 * Receives dialog button clicks and takes no action for any button; it only keeps a reference to
 * the home activity.
 */
package com.dratavex.device.bloodpressure;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final BloodPressureHomeActivity activity;

    EmptyClickListener(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
        }
    }
}
