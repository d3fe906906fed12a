package com.dratavex.app.home;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls requestSetRemind again. The button index is ignored.
 */
class WelfareDetailRefreshClickListener implements DialogInterface.OnClickListener {
    final WelfareDetailActivity activity;

    WelfareDetailRefreshClickListener(WelfareDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.requestSetRemind();
    }
}
