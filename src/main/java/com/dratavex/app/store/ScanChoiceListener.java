/*
 * On the left button, sets scanPaused, clears exitRequested and submits the scanned goods; other
 * buttons do nothing. scanPaused makes ScanGuideDismissListener skip its scan restart once.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class ScanChoiceListener implements DialogInterface.OnClickListener {
    final NearStoreScanActivity activity;
    ScanChoiceListener(NearStoreScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.LEFT_BUTTON) {
            activity.scanPaused = true;
            activity.exitRequested = false;
            activity.submitScannedGoods();
        }
    }
}
