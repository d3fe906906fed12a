/*
 * Searches the local network for cameras off the main thread. It adds one entry per result to the
 * activity's deviceList, with trimmed UID and IP text and the port, then signals the handler.
 */
package com.dratavex.device.cam;

import android.os.Handler;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;

class LanSearchThread extends Thread {
  final DeviceSearchHolder owner;
  final Handler handler;

  LanSearchThread(DeviceSearchHolder owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  public void run() {
    st_LanSearchInfo[] infos = Camera.SearchLAN();
    if ((infos != null) && (infos.length > 0)) {
      int count = infos.length;
      for (int j = 0; j < count; j++) {
        st_LanSearchInfo info = infos[j];
        this.owner.activity.deviceList.add(this.owner.activity.new DeviceInfo(new String(info.UID).trim(), new String(info.IP).trim(), info.port));
      }
    }
    // Message 0 is sent even when the search returns null or finds nothing.
    this.handler.sendEmptyMessage(0);
  }
}
