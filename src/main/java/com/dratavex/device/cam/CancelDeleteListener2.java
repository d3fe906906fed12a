/*
 * Negative-button handler for the delete-camera confirmation built by MenuActionListener. It does
 * nothing, so the dialog just closes and the camera stays.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final MenuActionListener parentListener;

    CancelDeleteListener2(MenuActionListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
