/*
 * Opens the phone dialer with the number given at construction when the dialog reports button
 * index 2; other indices do nothing.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class CallPhoneClickListener implements DialogInterface.OnClickListener {
    private final String phone;
    private final RecordDatailsActivity recordActivity;

    CallPhoneClickListener(RecordDatailsActivity activity, String phone) {
        this.recordActivity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {//拨打电话

            String phoneNumber = "tel:" + CommonUtils.extractDigits(phone);

            // ACTION_DIAL fills in the dialer without placing the call, so no call permission is
            // needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
            recordActivity.startActivity(intent);
        }
    }
}
