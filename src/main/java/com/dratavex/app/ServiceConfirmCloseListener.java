/*
 * Closes the confirm screen from a dialog button, whichever button was pressed. It first
 * broadcasts an Intent with action "finish", so any receiver registered for that action is told
 * too.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

class ServiceConfirmCloseListener implements DialogInterface.OnClickListener {
    final ServiceConfirmActivity activity;

    ServiceConfirmCloseListener(ServiceConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendBroadcast(new Intent("finish"));  //发广播
        activity.finish();
    }
}
