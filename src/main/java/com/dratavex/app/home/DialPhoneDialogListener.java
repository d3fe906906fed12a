/*
 * Dialog click handler that opens the system dialer only when the button index equals 2, prefilled
 * with a tel: URI built from CommonUtils.extractDigits applied to the stored phone; every other
 * index does nothing.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

/**
 * 拨打电话
 *
 */
class DialPhoneDialogListener implements DialogInterface.OnClickListener {

    final RepairsRecordDetailActivity activity;
    final String phone;

    DialPhoneDialogListener(RepairsRecordDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed here.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + CommonUtils.extractDigits(phone)));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
