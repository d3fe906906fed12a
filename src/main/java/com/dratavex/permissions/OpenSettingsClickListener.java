/*
 * Dialog button handler that passes the click to the activity's openAppSettings, which marks a
 * recheck as pending and then opens the app's system settings page.
 */
package com.dratavex.permissions;

import android.content.DialogInterface;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final PermissionsApplyActivity activity;

    OpenSettingsClickListener(PermissionsApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings();
    }
}
