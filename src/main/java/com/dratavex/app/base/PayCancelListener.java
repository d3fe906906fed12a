/*
 * Dialog button listener that reports pay type 0 to onPayTypeSelected and then finishes the pay
 * activity, whichever button was pressed.
 */
package com.dratavex.app.base;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {

    final BasePayActivity activity;

    PayCancelListener(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onPayTypeSelected(0);
        activity.finish();
    }
}
