/*
 * Click handler that only dismisses the dialog passed to its constructor, leaving any state on the
 * activity untouched.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener(HousePublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
