/*
 * Click handler for a dialog in MyServiceAppointment2Activity. When the which value is 2 it opens
 * the phone dialer with the digits extracted from the stored phone string; it does nothing for any
 * other value.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class MyServiceAppointment2DialListener implements DialogInterface.OnClickListener {
    final MyServiceAppointment2Activity activity;
    final String phone;

    MyServiceAppointment2DialListener(MyServiceAppointment2Activity myServiceAppointment2Activity, String phone) {
        activity = myServiceAppointment2Activity;
        this.phone = phone;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            // The DIAL action only fills in the number in the dialer. The user still places the
            // call, so no call permission is needed.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                    + CommonUtils.extractDigits(phone)));
            activity.startActivity(intent);
        }
    }
}
