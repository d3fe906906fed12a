/*
 * Positive-button listener for the RepairTimeoutListener timeout dialog. Its click body is empty,
 * so pressing the button runs no code of its own.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final RepairTimeoutListener parent;

    NoOpDialogClickListener(RepairTimeoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
