/*
 * Handles a tap on the camera list. A tap on a device row opens live view for that device. On a
 * non-Wi-Fi network, unless the user has turned the warning off, a confirmation dialog comes
 * first. A tap past the last device opens the add-device screen, provided fewer than ten cameras
 * exist. The dialog's checkbox and buttons are served by the small listener classes built here.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

class DeviceItemClickListener3 implements AdapterView.OnItemClickListener {
  final SmartSwitchActivity activity;

  DeviceItemClickListener3(SmartSwitchActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions below the device count are device rows. With three devices, positions 0 to 2 open
    // a device and position 3 falls to the add-device branch.
    if (position < SmartSwitchActivity.devices.size()) {
      // A device with no uid is rejected with a toast. The early return also skips the analytics
      // event at the end.
      if (SmartSwitchActivity.devices.get(position).uid == null)
      {
        ToastUtils.showToast(activity, "该设备ID不存在");
        return;
      }
      // warn before streaming over a mobile connection
      if ((NetworkUtils.isNetworkAvailable(this.activity)) && (!NetworkUtils.isWifiConnected(this.activity)) && (!this.activity.displayUtil.isNeverAlert())) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View contentView = inflater.inflate(R.layout.never_alert_dialog_view, null);
        ImageView choiceImage = (ImageView)contentView.findViewById(R.id.choice_iv);
        TextView choiceText = (TextView)contentView.findViewById(R.id.choice_tv);
        // The image and its text label both toggle the same setting and both redraw this one image
        // view.
        choiceImage.setOnClickListener(new CheckImageClickListener(this,choiceImage));
        choiceText.setOnClickListener(new CheckTextClickListener(this, choiceImage));
        builder.setView(contentView);
        builder.setTitle("提示");
        builder.setMessage("您正处于2G/3G网络，继续观看会产生流量，是否继续？");
        builder.setPositiveButton("继续观看", new OpenDeviceDialogListener(this, position));
        builder.setNegativeButton("Wifi下再观看", new CancelDialogListener2(this));
        AlertDialog dialog = builder.create();
        dialog.show();
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("serverid", "" + SmartSwitchActivity.devices.get(position).serverId);
        bundle.putString("dev_uid",SmartSwitchActivity.devices.get(position).uid);
        bundle.putString("dev_uuid",SmartSwitchActivity.devices.get(position).uuid);
        bundle.putString("dev_nickname",SmartSwitchActivity.devices.get(position).nickname);
        bundle.putString("conn_status",SmartSwitchActivity.devices.get(position).status);
        bundle.putString("view_acc", SmartSwitchActivity.devices.get(position).viewAccount);
        bundle.putString("view_pwd",SmartSwitchActivity.devices.get(position).viewPassword);
        bundle.putInt("camera_channel",SmartSwitchActivity.devices.get(position).channel);
        // Only this direct path sets flag to true. The dialog's continue button starts the same
        // screen without it.
        bundle.putBoolean("flag", true);

        Intent liveIntent = new Intent();
        liveIntent.putExtras(bundle);
        liveIntent.setClass(this.activity,LiveViewActivity.class);
        this.activity.startActivityForResult(liveIntent, 1);
      }

    }
    // a position past the devices opens the add-device screen
    else if(SmartSwitchActivity.cameras.size()<10){
      Intent addIntent = new Intent();
      addIntent.setClass(this.activity,AddDeviceActivity.class);
      this.activity.startActivityForResult(addIntent, 0);
    }
    HashMap<String, String> map = new HashMap<String, String>();
    UmengStatistics.recordEventWithMap(this.activity, "new_cam_detail", map);
  }
}
