/*
 * On dismiss, restarts scanning through the activity's handler unless scanPaused is set or no
 * handler exists. It then clears scanPaused, so the next dismissal restarts normally.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

class ScanGuideDismissListener implements DialogInterface.OnDismissListener {
    final NearStoreScanActivity activity;
    ScanGuideDismissListener(NearStoreScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.handler != null && !activity.scanPaused) {
            activity.handler.restartScan();
        }
        activity.scanPaused = false;
    }
}
