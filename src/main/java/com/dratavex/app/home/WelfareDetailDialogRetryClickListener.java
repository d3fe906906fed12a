/*
 * Click handler that only calls WelfareDetailActivity.onShakeDialogDismissed with its dialog.
 * Despite its role, it starts no new request itself.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class WelfareDetailDialogRetryClickListener implements View.OnClickListener {
    final WelfareDetailActivity activity;
    final Dialog dialog;

    WelfareDetailDialogRetryClickListener(WelfareDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        activity.onShakeDialogDismissed(dialog);
    }
}
