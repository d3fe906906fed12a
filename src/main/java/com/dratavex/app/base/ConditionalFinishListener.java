/*
 * Dialog button listener that, only when built with finishOnConfirm true, reports pay type 1 to
 * onPayTypeSelected and then finishes the pay activity; otherwise a click does nothing.
 */
package com.dratavex.app.base;

import android.content.DialogInterface;

class ConditionalFinishListener implements DialogInterface.OnClickListener {

    final BasePayActivity activity;
    final boolean finishOnConfirm;

    ConditionalFinishListener(BasePayActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishOnConfirm) {
            activity.onPayTypeSelected(1);
            activity.finish();
        }
    }
}
