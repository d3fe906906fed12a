/*
 * Click handler for a dialog in MyServiceAppointmentActivity. When the which value is 2 it opens
 * the phone dialer with the digits extracted from the stored phone string; it does nothing for any
 * other value.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class MyServiceAppointmentDialListener implements DialogInterface.OnClickListener {
    final MyServiceAppointmentActivity activity;
    final String phone;

    MyServiceAppointmentDialListener(MyServiceAppointmentActivity myServiceAppointmentActivity, String phone) {
        activity = myServiceAppointmentActivity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            // The DIAL action only fills in the number in the dialer. The user still places the
            // call, so no call permission is needed.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + CommonUtils.extractDigits(phone)));
            activity.startActivity(intent);
        }
    }
}
