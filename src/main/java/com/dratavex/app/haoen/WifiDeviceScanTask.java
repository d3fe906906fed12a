/*
 * Repeating scan pass for the Wi-Fi connect activity. While connecting is true, it reads the
 * native device list and, for each entry, records barcode and MAC text and calls configDevice when
 * the encryption type is 0 or 1. Each such pass then signals timeoutHandler with the status code
 * and reschedules itself one second later. Once connecting is false, a pass does nothing and the
 * loop stops.
 */
package com.dratavex.app.haoen;

import com.ulink.UlinkNative;

import java.util.ArrayList;

class WifiDeviceScanTask implements Runnable {
  final HaoEnWifiConnectActivity activity;

  WifiDeviceScanTask(HaoEnWifiConnectActivity activity) {
    this.activity = activity;
  }

  String deviceMac;
  Integer encryptionType;
  String encryptionStatus;

  @Override
  public void run() {
    if (activity.connecting) {
      ArrayList<com.ulink.e> arrayList = UlinkNative.readPidList(64);
      if (arrayList != null) {
        for (int i = 0; i < arrayList.size(); i++) {
          // Two values are each printed as 8-digit upper-case hex and joined, so c=0x1A and d=0xFF
          // give 0000001A000000FF. barcode is overwritten for every entry, so after the loop it
          // holds the last entry's value.
          activity.barcode =
              String.format("%08X%08X", arrayList.get(i).c(), arrayList.get(i).d());
          deviceMac = String.format("%08X%08X", arrayList.get(i).a(), arrayList.get(i).b());
          encryptionType = arrayList.get(i).e();
          // An encryption type other than 0 or 1 only sets the status text and does not call
          // configDevice for that entry.
          if (encryptionType == 0) {
            encryptionStatus = "未加密";
            activity.configDevice();
          } else if (encryptionType == 1) {
            encryptionStatus = "已加密";
            activity.configDevice();
          } else {
            encryptionStatus = "未知加密类型";
          }
        }
      }
      // send handler message
      activity.timeoutHandler.sendEmptyMessage(activity.status);
      // repeat this task every second while connecting
      activity.handler.postDelayed(this, 1000);
    }
  }
}
