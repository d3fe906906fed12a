/*
 * Reacts to a choice in a dialog over the scan-bound-device screen. A value of 1 closes the
 * screen, 2 opens system settings and then closes it, and any other value does nothing.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

class HaoEnScanBoundDeviceDialogClickListener implements DialogInterface.OnClickListener {

    final HaoEnScanBoundDeviceActivity activity;

    HaoEnScanBoundDeviceDialogClickListener(HaoEnScanBoundDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            activity.finish();
        }
        if (which == 2) {
            // Above API level 10 the general Settings screen opens; at API 10 or lower, for
            // example SDK_INT 9, the wireless settings screen opens instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                activity.startActivity(new Intent(
                        Settings.ACTION_SETTINGS));
            } else {
                activity.startActivity(new Intent(
                        Settings.ACTION_WIRELESS_SETTINGS));
            }
            activity.finish();
        }
    }

}
