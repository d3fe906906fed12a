/*
 * Dialog button listener for the renewal screen whose click does nothing beyond what the dialog
 * itself already does.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;

class MonthCardRenewNoopDialogListener implements DialogInterface.OnClickListener {
    final MonthCardRenewActivity activity;

    MonthCardRenewNoopDialogListener(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
