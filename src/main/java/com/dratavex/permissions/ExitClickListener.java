/*
 * Dialog button handler for the permission activity's exit choice: it reads the launch intent's
 * exit flag, sets RESULT_EXIT_APP only when that flag is true, and then finishes the activity in
 * every case.
 */
package com.dratavex.permissions;

import android.content.DialogInterface;
import android.content.Intent;

class ExitClickListener implements DialogInterface.OnClickListener {

    final PermissionsApplyActivity activity;

    ExitClickListener(PermissionsApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = activity.getIntent();
        boolean isExitApp = intent.getBooleanExtra(PermissionsApplyActivity.EXTRA_IS_EXIT_APP, false);
        if (isExitApp) {
            activity.setResult(PermissionsApplyActivity.RESULT_EXIT_APP);
        }
        activity.finish();
    }
}
