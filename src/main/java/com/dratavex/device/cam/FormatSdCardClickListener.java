/*
 * Confirm button of the format-SD-card dialog: it sends the format request, saves the checkbox
 * choice and closes the dialog.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dratavex.utils.DBOpenHelperTool;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

class FormatSdCardClickListener implements View.OnClickListener
{
    final CamMainActivity activity;
    final Camera camera;
    final CameraInfo2 deviceInfo;
    final CheckBox showAgainBox;
    final AlertDialog dialog;
    
    FormatSdCardClickListener(CamMainActivity activity, Camera camera, CameraInfo2 deviceInfo, CheckBox showAgainBox, AlertDialog dialog)
    {
        this.activity = activity;
        this.camera = camera;
        this.deviceInfo = deviceInfo;
        this.showAgainBox = showAgainBox;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        // IO control type 896 goes out on channel 0; the device's answer arrives separately, as
        // message 897 in DeviceStatusHandler.
        camera.sendIOCtrl(0, 896, 
        		AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
        // A checked box keeps showTipsForFormatSdCard true, the flag DeviceStatusHandler checks
        // before offering this dialog again; it is also stored in the database by uid.
        deviceInfo.showTipsForFormatSdCard = showAgainBox.isChecked();
        DBOpenHelperTool dm = new DBOpenHelperTool(activity);
        dm.updateDeviceAskFormatSDCardByUID(deviceInfo.uid, deviceInfo.showTipsForFormatSdCard);
        dialog.dismiss();
    }
}
