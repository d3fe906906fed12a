/*
 * Dialog listener that finishes the Wi-Fi connect activity only when the button code passed in is
 * 2; any other code leaves the screen open.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class WifiConnectExitListener implements DialogInterface.OnClickListener {
  final HaoEnWifiConnectActivity activity;

  WifiConnectExitListener(HaoEnWifiConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 2) {
      activity.finish();
    }
  }
}
