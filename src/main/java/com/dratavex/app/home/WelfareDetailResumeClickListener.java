/*
 * Dialog button handler that calls the activity's onResume() directly. It does so for whichever
 * button it is attached to, without checking which.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class WelfareDetailResumeClickListener implements DialogInterface.OnClickListener {
    final WelfareDetailActivity activity;

    WelfareDetailResumeClickListener(WelfareDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.onResume();
    }
}
