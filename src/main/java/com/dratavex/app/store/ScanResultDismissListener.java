/*
 * On dismiss, restarts scanning through the handler unless scanLocked was set by a confirm or no
 * handler exists. It then resets scanLocked, so only one dismissal is skipped.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

class ScanResultDismissListener implements DialogInterface.OnDismissListener {
    final NearStoreScanActivity activity;
    ScanResultDismissListener(NearStoreScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.handler != null && !activity.scanLocked) {
            activity.handler.restartScan();
        }
        activity.scanLocked = false;
    }
}
