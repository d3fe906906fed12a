/*
 * Dialog button listener for DecoratePlanDetailActivity that opens the phone dialer for the given
 * number. Only a which value of 2 acts; any other value returns without action.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class DialPhoneListener implements android.content.DialogInterface.OnClickListener {
    final DecoratePlanDetailActivity activity;
    final String phone;

    DialPhoneListener(DecoratePlanDetailActivity activity, String phone) {
        super();
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 2) {
            return;
        } else {
            // CommonUtils.extractDigits is applied before building the tel: URI. ACTION_DIAL only
            // pre-fills the dialer, so no call is placed without the user.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse((new StringBuilder()).append("tel:")
                            .append(CommonUtils.extractDigits(phone)).toString()));
            activity.startActivity(intent);
            return;
        }
    }
}
