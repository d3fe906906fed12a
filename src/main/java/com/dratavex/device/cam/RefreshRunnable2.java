/*
 * Reloads the device entries from the database, then tells the list adapter so the rows redraw.
 */
package com.dratavex.device.cam;

class RefreshRunnable2 implements Runnable {
  final SmartSwitchActivity activity;

  RefreshRunnable2(SmartSwitchActivity activity) {
    this.activity = activity;
  }

  public void run() {
    this.activity.loadDevicesFromDb();
    this.activity.deviceAdapter.notifyDataSetChanged();
  }
}
