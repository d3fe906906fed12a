/*
 * Dialog listener that finishes the Wi-Fi connect activity whichever button was pressed.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class WifiConnectFinishListener implements DialogInterface.OnClickListener {
  final HaoEnWifiConnectActivity activity;

  WifiConnectFinishListener(HaoEnWifiConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //wifi connect finish
    activity.finish();
  }
}
