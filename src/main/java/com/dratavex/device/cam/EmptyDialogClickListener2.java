/*
 * Dialog button handler that does nothing, so a click only lets the dialog close.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
