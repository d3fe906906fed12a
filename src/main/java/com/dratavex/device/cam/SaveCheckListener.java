/*
 * Closes the storage-format prompt without formatting, but still stores the checkbox choice on the
 * device object and in the database by UID. The choice therefore outlasts the dialog, which
 * FormatConfirmListener also does on its path.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dratavex.utils.DBOpenHelperTool;

class SaveCheckListener implements View.OnClickListener {
	SaveCheckListener(SmartSwitchActivity activity,
			CameraInfo2 device, CheckBox checkBox,
			AlertDialog dialog) {
		this.activity = activity;
		this.device = device;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		device.showTipsForFormatSdCard = checkBox.isChecked();
		DBOpenHelperTool dao = new DBOpenHelperTool(activity);
		dao.updateDeviceAskFormatSDCardByUID(device.uid,
				device.showTipsForFormatSdCard);
		dialog.dismiss();
	}

	final SmartSwitchActivity activity;
	final CameraInfo2 device;
	final CheckBox checkBox;
	final AlertDialog dialog;
}
