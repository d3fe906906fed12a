/*
 * Closes the resend confirmation dialog without sending anything. ResendClickListener wires it to
 * the dialog's cancel button.
 */
package com.dratavex.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ResendClickListener parent;
    final Dialog dialog;

    DialogDismissListener(ResendClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
