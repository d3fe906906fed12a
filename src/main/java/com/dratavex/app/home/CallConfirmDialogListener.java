/*
 * Confirm handler for the call dialog. On the confirm button it opens the phone dialer prefilled
 * with the activity's tel reduced through extractDigits, so the user still places the call.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class CallConfirmDialogListener implements DialogInterface.OnClickListener {
    final CallRepairClickListener parent;

    CallConfirmDialogListener(CallRepairClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog reports its confirm button as 2
        if (which == 2) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CommonUtils.extractDigits(parent.activity.tel)));
            parent.activity.startActivity(intent);
        }
    }
}
