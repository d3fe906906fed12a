/*
 * Dialog button listener for ContactPropertyActivity whose onClick does nothing for any button
 * value.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class EmptyDialogListener implements android.content.DialogInterface.OnClickListener {
    final ContactPropertyActivity activity;

    EmptyDialogListener(ContactPropertyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
