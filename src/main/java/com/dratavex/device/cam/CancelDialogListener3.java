/*
 * Negative-button handler for the delete confirmation that DeviceMenuListener builds; its onClick
 * does nothing, so choosing it just closes the dialog.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final DeviceMenuListener listener;

    CancelDialogListener3(DeviceMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
