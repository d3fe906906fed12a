/*
 * Dialog listener on the parking record screen that deletes records only when the dialog reports
 * 2. Any other value matches no case and does nothing.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;

class ParkingRecordDialogListener implements DialogInterface.OnClickListener {
    final ParkingRecordActivity activity;

    ParkingRecordDialogListener(ParkingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.deleteRecords();
                break;
        }
    }
}
