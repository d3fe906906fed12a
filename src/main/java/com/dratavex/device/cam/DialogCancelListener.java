/*
 * Negative button of the mobile-data warning. Cancelling the dialog leaves the user on the device
 * list without opening the live view.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final DeviceItemClickListener2 parentListener;

    DialogCancelListener(DeviceItemClickListener2 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
