/*
 * Click handler that dismisses its dialog and then finishes WelfareDetailActivity. Dismissing
 * first keeps the dialog from outliving the activity's window.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class WelfareDetailFinishClickListener implements View.OnClickListener {
    final WelfareDetailActivity activity;
    final Dialog dialog;

    WelfareDetailFinishClickListener(WelfareDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
