/*
 * Opens the live view screen for the camera at a fixed list position, copying that camera's fields
 * from the static cameraInfos list into intent extras.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class DeviceLiveViewClickListener implements DialogInterface.OnClickListener
{
    final DeviceItemClickListener owner;
    /**
     * This is an index into CamMainActivity2.cameraInfos taken when the dialog was built. It must
     * still be valid when the click happens, or get throws IndexOutOfBoundsException.
     */
    final int position;

    DeviceLiveViewClickListener(DeviceItemClickListener owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Bundle bundle = new Bundle();
        // String concatenation turns serverId into text, so every extra except camera_channel is a
        // String.
        bundle.putString("serverid", CamMainActivity2.cameraInfos.get(position).serverId + "");
        bundle.putString("dev_uid", CamMainActivity2.cameraInfos.get(position).uid);
        bundle.putString("dev_uuid", CamMainActivity2.cameraInfos.get(position).uuid);
        bundle.putString("dev_nickname", CamMainActivity2.cameraInfos.get(position).nickname);
        bundle.putString("conn_status", CamMainActivity2.cameraInfos.get(position).status);
        bundle.putString("view_acc", CamMainActivity2.cameraInfos.get(position).viewAccount);
        bundle.putString("view_pwd", CamMainActivity2.cameraInfos.get(position).viewPassword);
        bundle.putInt("camera_channel", CamMainActivity2.cameraInfos.get(position).channel);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(owner.activity, LiveViewActivity.class);
        // Request code 1 tells this result apart from the edit screen, which
        // DeviceMenuClickListener2 starts with code 2.
        owner.activity.startActivityForResult(intent, 1);
    }

}
