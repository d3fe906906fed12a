/*
 * Runs when the user chooses to keep watching over mobile data. It copies the camera at the stored
 * position from the shared static list into extras and starts LiveViewActivity for a result with
 * request code 1. The keys match the direct path in ItemClickListener, so both must change
 * together.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ContinuePlayDialogListener implements DialogInterface.OnClickListener {
    final ItemClickListener parent;
    final int position;

    /**
     * position is captured when the dialog is built, so get(position) relies on the list still
     * holding that index when the button is pressed.
     */
    ContinuePlayDialogListener(ItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("serverid", CamMainActivity.cameraInfos.get(position).serverId
                + "");
        bundle.putString("dev_uid", CamMainActivity.cameraInfos.get(position).uid);
        bundle.putString("dev_uuid", CamMainActivity.cameraInfos.get(position).uuid);
        bundle.putString("dev_nickname",
                CamMainActivity.cameraInfos.get(position).nickname);
        bundle.putString("conn_status", CamMainActivity.cameraInfos.get(position).status);
        bundle.putString("view_acc", CamMainActivity.cameraInfos.get(position).viewAccount);
        bundle.putString("view_pwd", CamMainActivity.cameraInfos.get(position).viewPassword);
        bundle.putInt("camera_channel",
                CamMainActivity.cameraInfos.get(position).channel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(parent.activity,
                LiveViewActivity.class);
        parent.activity.startActivityForResult(intent, 1);
    }
}
