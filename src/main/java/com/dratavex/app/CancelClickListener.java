/*
 * Click handler that dismisses the dialog it was constructed with and takes no other action on the
 * repairs screen.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final OnlineRepairsActivity activity;
    final Dialog dialog;

    CancelClickListener(OnlineRepairsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
