/*
 * Handles a long press on a camera row: it records an analytics event, stores the camera and
 * device at the pressed index as the activity's selection, and shows the activity's context menu.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

class DeviceLongClickListener2 implements AdapterView.OnItemLongClickListener {
  final SmartSwitchActivity activity;

  DeviceLongClickListener2(SmartSwitchActivity activity) {
    this.activity = activity;
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    UmengStatistics.recordEventWithMap(this.activity, "new_cam_setting_longbtn", map);

    // Returning false leaves the press unconsumed for a row outside either list. Both lists are
    // read at the same index, so their entries must line up.
    if (position >= SmartSwitchActivity.devices.size()) 
      return false;
    if (position >= SmartSwitchActivity.cameras.size())
      return false;
    this.activity.selectedCamera = SmartSwitchActivity.cameras.get(position);
    this.activity.selectedDevice = SmartSwitchActivity.devices.get(position);

    this.activity.showContextMenu();

    this.activity.contextMenu.create("").show();

    return true;
  }
}
