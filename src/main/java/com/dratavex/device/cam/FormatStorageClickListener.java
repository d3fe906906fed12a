/*
 * Handles the confirm button of the format prompt. It sends a format request to the camera, stores
 * whether the prompt should be shown again, and closes the dialog. The checkbox state is written
 * both to the in-memory CameraInfo2 and to the database row for the device's uid.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dratavex.utils.DBOpenHelperTool;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

class FormatStorageClickListener implements View.OnClickListener
{
    final CamMainActivity2 activity;
    final Camera camera;
    final CameraInfo2 device;
    final CheckBox checkBox;
    final AlertDialog dialog;

    FormatStorageClickListener(CamMainActivity2 activity, Camera camera, CameraInfo2 device, CheckBox checkBox, AlertDialog dialog)
    {
        this.activity = activity;
        this.camera = camera;
        this.device = device;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The request goes out on channel 0 before the preference is saved, so it is already sent
        // even if saving fails.
        camera.sendIOCtrl(0, 896, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));

        device.showTipsForFormatSdCard = checkBox.isChecked();
        DBOpenHelperTool deviceDao = new DBOpenHelperTool(activity);
        deviceDao.updateDeviceAskFormatSDCardByUID(device.uid, device.showTipsForFormatSdCard);

        dialog.dismiss();
    }
}
