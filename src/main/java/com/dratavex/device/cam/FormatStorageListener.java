/*
 * Confirm button of the storage-format prompt. It sends the format request to the camera, saves
 * the checkbox state as the device's ask-before-format flag in memory and in the database by UID,
 * then dismisses the dialog. SaveCheckboxListener does the same save without the format request.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dratavex.utils.DBOpenHelperTool;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

class FormatStorageListener implements View.OnClickListener {
    final PushundaCameraActivity activity;
    final Camera camera;
    final CameraInfo2 device;
    final CheckBox checkBox;
    final AlertDialog dialog;

    FormatStorageListener(PushundaCameraActivity activity,
            Camera camera, CameraInfo2 device,
            CheckBox checkBox, AlertDialog dialog)
    {
        this.activity = activity;
        this.camera = camera;
        this.device = device;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 格式化外部存储
        camera.sendIOCtrl(0, 896,
                AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
        // The flag is saved along with the request, so the choice to be asked again next time is
        // kept even when formatting goes ahead.
        device.showTipsForFormatSdCard = checkBox.isChecked();
        new DBOpenHelperTool(activity).updateDeviceAskFormatSDCardByUID(device.uid, device.showTipsForFormatSdCard);
        dialog.dismiss();
    }
}
