/*
 * Stores each message's what and arg1 on a BloodPressureHomeActivity, then passes them to its
 * handleHomeMessage on the looper of the thread that created this handler.
 */
package com.dratavex.device.bloodpressure;

import android.os.Handler;
import android.os.Message;

class BloodPressureHomeMessageHandler extends Handler {
    final BloodPressureHomeActivity activity;

    BloodPressureHomeMessageHandler(BloodPressureHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.messageWhat = msg.what;
        activity.messageArg = msg.arg1;

        activity.handleHomeMessage(activity.messageWhat, activity.messageArg);
    }

};
