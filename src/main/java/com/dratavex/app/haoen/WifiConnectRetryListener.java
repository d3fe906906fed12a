/*
 * Handles the error dialog's buttons: code 2 restarts scanning, code 1 closes the activity, and
 * any other code does nothing.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class WifiConnectRetryListener implements DialogInterface.OnClickListener {
  final HaoEnWifiConnectActivity activity;

  WifiConnectRetryListener(HaoEnWifiConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 2) {
      // retry
      // reset count,status
      activity.attemptCount = 0;
      // The count must be reset before scanning resumes. Otherwise the poll would keep increasing
      // past 30, never match 30 again, and the timeout could not fire.
      activity.connecting = true;
      // send reset task
      activity.handler.post(activity.scanTask);
    } else if (which == 1) {
      //finish
      activity.finish();
    }
  }
}
