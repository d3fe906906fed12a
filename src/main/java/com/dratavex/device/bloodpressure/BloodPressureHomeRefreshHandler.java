/*
 * Calls refreshHomeData on a BloodPressureHomeActivity for every message, whatever its what code,
 * on the looper of the thread that created this handler.
 */
package com.dratavex.device.bloodpressure;

import android.os.Handler;
import android.os.Message;

class BloodPressureHomeRefreshHandler extends Handler {
    final BloodPressureHomeActivity activity;

    BloodPressureHomeRefreshHandler(BloodPressureHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.refreshHomeData();
    }
}
