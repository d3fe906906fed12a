/*
 * Dialog click handler for MyServiceAppointment2Activity. It calls cancelAppointment only when the
 * which value is 2 and ignores every other value.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class MyServiceAppointment2DialogListener implements DialogInterface.OnClickListener {
    final MyServiceAppointment2Activity activity;

    MyServiceAppointment2DialogListener(MyServiceAppointment2Activity myServiceAppointment2Activity) {
        activity = myServiceAppointment2Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.cancelAppointment();
                break;
            default:
                break;
        }
    }
}
