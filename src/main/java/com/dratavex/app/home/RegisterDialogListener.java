/*
 * Button listener for the dialog that ComplainCheckHandler shows on status "401". When which
 * equals 2, it retargets the shared Intent to RegisterFangWuActivity1 and starts it from the
 * handler's activity. Any other value does nothing.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDialogListener implements android.content.DialogInterface.OnClickListener {
    final ComplainCheckHandler handler;
    final Intent intent;

    RegisterDialogListener(ComplainCheckHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 2) {
            return;
        } else {
            intent.setClass(handler.activity, RegisterFangWuActivity1.class);
            handler.activity.startActivity(intent);
            return;
        }
    }
}
