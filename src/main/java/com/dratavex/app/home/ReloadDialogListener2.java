/*
 * Dialog listener on the confirmation screen that reopens the time picker whichever button is
 * pressed, since it ignores which.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

    class ReloadDialogListener2 implements DialogInterface.OnClickListener {
        final WuyeRepairQuerenActivity activity;

        ReloadDialogListener2(WuyeRepairQuerenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.showTimePicker();
        }
    }
