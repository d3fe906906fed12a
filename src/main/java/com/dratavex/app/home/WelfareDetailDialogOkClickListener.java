/*
 * Click handler that forwards its stored dialog to WelfareDetailActivity.onShakeDialogDismissed.
 * Which view was clicked plays no part, and all teardown is left to that method.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class WelfareDetailDialogOkClickListener implements View.OnClickListener {
    final WelfareDetailActivity activity;
    final Dialog dialog;

    WelfareDetailDialogOkClickListener(WelfareDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        activity.onShakeDialogDismissed(dialog);
    }
}
