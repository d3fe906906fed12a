/*
 * Dialog button handler for the delete prompt on the parking record screen.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;

/**
 * 功能：删除提醒对话框
 */
class ParkingRecordDialogListener implements DialogInterface.OnClickListener {
    final KetuoParkingRecordActivity activity;
    ParkingRecordDialogListener(KetuoParkingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            // Only button index 2 triggers deletion; every other index falls through and does
            // nothing.
            case 2 :
                activity.deleteRecord();
                break;
        }
    }
}
