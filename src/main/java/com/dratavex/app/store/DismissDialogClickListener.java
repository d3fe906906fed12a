/*
 * Click listener that simply closes the dialog it was built with.
 */
package com.dratavex.app.store;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final NearStoreComplainActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(NearStoreComplainActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
