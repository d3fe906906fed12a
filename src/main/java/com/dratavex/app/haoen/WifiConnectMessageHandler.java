/*
 * Receives the message the scan task sends after each pass. When its what equals the activity's
 * status, it queues one timeout poll on timeoutHandler, so each scan pass advances the attempt
 * count once, one second later.
 */
package com.dratavex.app.haoen;

import android.os.Handler;
import android.os.Message;

class WifiConnectMessageHandler extends Handler {
  final HaoEnWifiConnectActivity activity;

  WifiConnectMessageHandler(HaoEnWifiConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == activity.status) {
      // Message after task run complete handler,delay send task
      activity.timeoutHandler.postDelayed(new WifiConnectPollTask(this), 1000);
    }

    super.handleMessage(msg);
  }
}
