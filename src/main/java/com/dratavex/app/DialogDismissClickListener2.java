/*
 * Click handler for the repairs screen that only dismisses the dialog it was created with and
 * changes no other activity state.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final OnlineRepairsActivity activity;
    final Dialog dialog;

    DialogDismissClickListener2(OnlineRepairsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
