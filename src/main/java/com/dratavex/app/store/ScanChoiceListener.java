package com.dratavex.app.store;

import android.content.DialogInterface;

class ScanChoiceListener implements DialogInterface.OnClickListener {
    final NearStoreScanActivity activity;
    ScanChoiceListener(NearStoreScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button value 1 acts. scanPaused stops ScanGuideDismissListener from restarting the
        // preview.
        if (which == 1) {
            activity.scanPaused = true;
            activity.exitRequested = false;
            activity.submitScannedGoods();
        }
    }
}
