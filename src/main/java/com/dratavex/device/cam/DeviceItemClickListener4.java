/*
 * Copies the UID of the tapped LAN search result into the UID field of AddDeviceActivity and
 * closes the search dialog. The tapped position indexes activity.deviceList, the list
 * LanSearchThread2 fills, so the dialog's list must keep the same order.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener4 implements AdapterView.OnItemClickListener {
	DeviceItemClickListener4(DeviceSearchHolder searchDialogBuilder, AlertDialog dialog) {
		this.searchDialogBuilder = searchDialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AddDeviceActivity.DeviceInfo info = (AddDeviceActivity.DeviceInfo) this.searchDialogBuilder.activity.deviceList.get(position);
		this.searchDialogBuilder.activity.uidInput.setText(info.uid);
		this.dialog.dismiss();
	}

	final DeviceSearchHolder searchDialogBuilder;
	final AlertDialog dialog;
}
