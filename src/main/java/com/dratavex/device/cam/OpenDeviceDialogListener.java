/*
 * Continue button of the mobile-network warning. On click it copies the fields of the device at
 * the stored position into extras and starts the live view screen with request code 1.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenDeviceDialogListener implements DialogInterface.OnClickListener {
  final int position;
  final DeviceItemClickListener3 parent;

  OpenDeviceDialogListener(DeviceItemClickListener3 parent, int position) {
    this.parent = parent;
    this.position = position;
  }

  public void onClick(DialogInterface dialog, int which) {
    Bundle bundle = new Bundle();
    // The device is read from the list at click time, not when the dialog was built, so the
    // position must still be valid then.
    bundle.putString("serverid", "" + SmartSwitchActivity.devices.get(position).serverId);
    bundle.putString("dev_uid", SmartSwitchActivity.devices.get(position).uid);
    bundle.putString("dev_uuid", SmartSwitchActivity.devices.get(position).uuid);
    bundle.putString("dev_nickname", SmartSwitchActivity.devices.get(position).nickname);
    bundle.putString("conn_status", SmartSwitchActivity.devices.get(position).status);
    bundle.putString("view_acc", SmartSwitchActivity.devices.get(position).viewAccount);
    bundle.putString("view_pwd", SmartSwitchActivity.devices.get(position).viewPassword);
    bundle.putInt("camera_channel", SmartSwitchActivity.devices.get(position).channel);
    // Unlike the direct path in the item click listener, no flag extra is added here.
    Intent intent = new Intent();
    intent.putExtras(bundle);
    intent.setClass(this.parent.activity, LiveViewActivity.class);
    this.parent.activity.startActivityForResult(intent, 1);
  }
}
