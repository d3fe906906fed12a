/*
 * Hides the activity's progress bar when a message with arg1 of 1 arrives; other arg1 values do
 * nothing. It runs on the thread whose Looper it was created with.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ServiceOrderComInfoHandler extends Handler {
    final ServiceOrderComInfoActivity activity;

    ServiceOrderComInfoHandler(ServiceOrderComInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
