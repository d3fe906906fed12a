/*
 * Dialog button listener for StopCarOrderDatailsActivity that calls requestDelete when the button
 * reported as 2 is pressed and ignores every other button.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;

class DetailsDialogListener implements DialogInterface.OnClickListener {
    final StopCarOrderDatailsActivity activity;

    DetailsDialogListener(StopCarOrderDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.requestDelete();
                break;
        }
    }
}
