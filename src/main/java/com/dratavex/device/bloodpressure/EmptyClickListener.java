package com.dratavex.device.bloodpressure;

import android.content.DialogInterface;

/**
 * Ignores every button value; the switch has only an empty default.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {
    final BloodPressureHomeActivity activity;

    EmptyClickListener(BloodPressureHomeActivity this$0) {
        this.activity = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
        }
    }
}
