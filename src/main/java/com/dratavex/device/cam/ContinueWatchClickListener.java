/*
 * Positive button of the mobile-data warning shown by DeviceItemClickListener2. It opens
 * LiveViewActivity for the tapped device with request code 1, using the same extras the parent
 * builds when no warning is needed. The position is captured when the dialog is built and read
 * again on click, so deviceInfoList must not shrink while the dialog is open.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ContinueWatchClickListener implements DialogInterface.OnClickListener {
    final DeviceItemClickListener2 parentListener;
    final int position;

    ContinueWatchClickListener(DeviceItemClickListener2 parentListener, int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // serverId is turned into a string by concatenation with an empty string, whatever its
        // declared type.
        bundle.putString("serverid", "" + PushundaCameraActivity.deviceInfoList.get(position).serverId);
        bundle.putString("dev_uid", PushundaCameraActivity.deviceInfoList.get(position).uid);
        bundle.putString("dev_uuid", PushundaCameraActivity.deviceInfoList.get(position).uuid);
        bundle.putString("dev_nickname", PushundaCameraActivity.deviceInfoList.get(position).nickname);
        bundle.putString("conn_status", PushundaCameraActivity.deviceInfoList.get(position).status);
        bundle.putString("view_acc", PushundaCameraActivity.deviceInfoList.get(position).viewAccount);
        bundle.putString("view_pwd", PushundaCameraActivity.deviceInfoList.get(position).viewPassword);
        bundle.putInt("camera_channel", PushundaCameraActivity.deviceInfoList.get(position).channel);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(parentListener.activity, LiveViewActivity.class);
        parentListener.activity.startActivityForResult(intent, 1);
    }
}
