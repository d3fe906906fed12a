/*
 * Saves the user's choice for the format-SD-card tip. The checkbox state goes first to the
 * in-memory record and then to the database by uid, after which the dialog is dismissed.
 * DeviceEventHandler checks this flag before it shows the format dialog again.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dratavex.utils.DBOpenHelperTool;

class SaveCheckDialogListener implements View.OnClickListener {

    final CameraInfo2 item;
    final CheckBox checkBox;
    final AlertDialog dialog;
    final CamMainActivity camActivity;

    SaveCheckDialogListener(CamMainActivity camActivity, CameraInfo2 item, CheckBox checkBox, AlertDialog dialog) {
        this.camActivity = camActivity;
        this.item = item;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        item.showTipsForFormatSdCard = checkBox.isChecked();
        DBOpenHelperTool dao = new DBOpenHelperTool(camActivity);
        dao.updateDeviceAskFormatSDCardByUID(item.uid, item.showTipsForFormatSdCard);
        dialog.dismiss();
    }
}
