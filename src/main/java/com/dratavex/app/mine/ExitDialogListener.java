/*
 * Dialog listener that finishes the pay-password screen only when the callback's which value
 * equals 2; any other value leaves it open.
 */
package com.dratavex.app.mine;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SetPayPasswordActivity activity;

    ExitDialogListener(SetPayPasswordActivity setPayPasswordActivity) {
        activity = setPayPasswordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {

            activity.finish();
        }
    }
}
