/*
 * Saves the format-prompt checkbox choice without formatting anything. The value goes into the
 * in-memory CameraInfo2 and into the database row for its uid, and then the dialog closes.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dratavex.utils.DBOpenHelperTool;

class SaveSettingClickListener implements View.OnClickListener
{
    final CamMainActivity2 activity;
    final CameraInfo2 device;
    final CheckBox checkBox;
    final AlertDialog dialog;

    SaveSettingClickListener(CamMainActivity2 activity, CameraInfo2 device, CheckBox checkBox, AlertDialog dialog)
    {
        this.activity = activity;
        this.device = device;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // These are the same storage steps as in FormatStorageClickListener, without the format
        // request to the camera.
        device.showTipsForFormatSdCard = checkBox.isChecked();
        DBOpenHelperTool deviceDao = new DBOpenHelperTool(activity);
        deviceDao.updateDeviceAskFormatSDCardByUID(device.uid, device.showTipsForFormatSdCard);

        dialog.dismiss();
    }
}
