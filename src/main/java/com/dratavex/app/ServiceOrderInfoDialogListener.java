/*
 * Opens the activity's time picker whenever any button of the dialog it is set on is pressed,
 * since which is not checked.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class ServiceOrderInfoDialogListener implements DialogInterface.OnClickListener {
    final ServiceOrderInfoActivity activity;

    ServiceOrderInfoDialogListener(ServiceOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showTimePickerDialog();
    }
}
