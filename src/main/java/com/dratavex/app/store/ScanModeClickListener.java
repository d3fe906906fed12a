/*
 * The right button sets scanEnabled, clears exitRequested and submits the scanned goods. Any other
 * button value finishes the scan activity instead, so this dialog never just closes and stays on
 * the screen.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class ScanModeClickListener implements DialogInterface.OnClickListener {
    final NearStoreScanActivity activity;
    ScanModeClickListener(NearStoreScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            activity.scanEnabled = true;
            activity.exitRequested = false;
            activity.submitScannedGoods();
        } else {
            activity.finish();
        }
    }
}
