/*
 * Click handler that passes its dialog to WelfareDetailActivity.onShakeDialogDismissed. The
 * clicked view is ignored, and the dialog is handed over without being dismissed here.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class WelfareDetailDialogCloseClickListener implements View.OnClickListener {
    final WelfareDetailActivity activity;
    final Dialog dialog;

    WelfareDetailDialogCloseClickListener(WelfareDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        activity.onShakeDialogDismissed(dialog);
    }
}
