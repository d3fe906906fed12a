/*
 * View click listener for a shake-screen dialog that dismisses the dialog and then finishes the
 * activity, so closing the dialog also leaves the screen.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class ShakeDismissClickListener implements View.OnClickListener {
    private final ShakeWelfareActivity activity;
    private final Dialog dialog;

    ShakeDismissClickListener(final ShakeWelfareActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
