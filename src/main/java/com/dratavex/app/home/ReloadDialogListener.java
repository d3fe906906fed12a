/*
 * Reopens the time picker on HourlyEmployeeActivity1 whichever dialog button is pressed, since
 * which is never checked.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {

    final HourlyEmployeeActivity1 activity;

    ReloadDialogListener(HourlyEmployeeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showTimePicker();
    }
}
