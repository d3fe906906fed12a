/*
 * Dialog click listener that opens the phone dialer with the supplier's phone number, keeping only
 * its digits, when the button with value 2 is pressed.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
    private final SupplierDetailActivity activity;
    private final String phone;

    DialPhoneClickListener(final SupplierDetailActivity activity, final String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Other button values do nothing. ACTION_DIAL only fills in the dialer, so the user still
        // places the call.
        if (i == 2) {
            // 通过Intent拨号
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + CommonUtils.extractDigits(phone)));
            activity.startActivity(intent);
        }
    }
}
