/*
 * Dialog listener that asks the record-details activity to close the current issue when button
 * index 2 is clicked; other indices are ignored.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class RecordDetailsCloseDialogListener implements DialogInterface.OnClickListener {

    private final RecordDatailsActivity recordActivity;

    RecordDetailsCloseDialogListener(RecordDatailsActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            recordActivity.requestCloseIssue();
        }
    }
}
