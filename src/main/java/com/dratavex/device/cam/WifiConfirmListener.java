/*
 * Reads the selected network's position from the spinner, looks it up at the same position in
 * AdvancedSettingActivity.wifiApList, and sends a set-Wi-Fi request through the owner's activity
 * camera on its channel. The spinner's rows must stay in the same order as wifiApList for the
 * position to pick the right network.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratavex.utils.ToastUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;

/**
 * 连接Wi-Fi: asks the camera to join the chosen network with the password typed.
 */
class WifiConfirmListener implements View.OnClickListener {
	final WifiDialogClickListener owner;
	final EditText passwordEdit;
	final Spinner ssidSpinner;
	final AlertDialog dialog;

	WifiConfirmListener(WifiDialogClickListener owner, EditText passwordEdit, Spinner ssidSpinner, AlertDialog dialog) {
		this.owner = owner;
		this.passwordEdit = passwordEdit;
		this.ssidSpinner = ssidSpinner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int position = ssidSpinner.getSelectedItemPosition();
		// A position of -1 (nothing selected) or past the list's end, e.g. after the list shrank,
		// sends nothing and leaves the dialog open.
		if (position < 0 || position >= AdvancedSettingActivity.wifiApList.size()) {
			return;
		}
		AVIOCTRLDEFs.SWifiAp ap = AdvancedSettingActivity.wifiApList.get(position);
		String password = passwordEdit.getText().toString();
		AdvancedSettingActivity activity = owner.activity;
		activity.camera.sendIOCtrl(activity.channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETWIFI_REQ,
				AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ap.ssid, password.getBytes(), ap.mode, ap.enctype));
		ToastUtils.showToast(activity, "设备将连接到 " + AdvancedSettingActivity.bytesToString(ap.ssid));
		dialog.dismiss();
	}
}
