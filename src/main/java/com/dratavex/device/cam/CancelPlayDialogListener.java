/*
 * Negative-button handler for the mobile-data warning: it cancels the dialog, so live view is not
 * started.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelPlayDialogListener implements DialogInterface.OnClickListener {
    final ItemClickListener parent;
    CancelPlayDialogListener(ItemClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
