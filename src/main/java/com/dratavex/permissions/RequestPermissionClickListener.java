/*
 * Positive-button handler of the explanation dialog; it asks the activity to request the single
 * permission that the latest scan stored in currentPermission.
 */
package com.dratavex.permissions;

import android.content.DialogInterface;

class RequestPermissionClickListener implements DialogInterface.OnClickListener {

    final PermissionsApplyActivity activity;

    RequestPermissionClickListener(PermissionsApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCurrentPermission();
    }
}
