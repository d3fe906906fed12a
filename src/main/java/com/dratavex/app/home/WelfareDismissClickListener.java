/*
 * View click listener for a welfare-detail dialog that dismisses the dialog and then finishes the
 * activity, so closing the dialog also leaves the screen.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class WelfareDismissClickListener implements View.OnClickListener {
    private final WelfareDetailActivity activity;
    private final Dialog dialog;

    WelfareDismissClickListener(final WelfareDetailActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
