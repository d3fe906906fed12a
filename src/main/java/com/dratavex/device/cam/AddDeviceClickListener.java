/*
 * Handles the add-device button. After a network check it validates the nickname, UID and security
 * code typed into AddDeviceActivity, and it rejects a UID that is already in
 * PushundaCameraActivity.cameraList. It then stores the device through DBOpenHelperTool, packs the
 * new device's fields into activity.savedState and calls submitDeviceAdd. The listener writes
 * activity.deviceId and activity.savedState, so submitDeviceAdd and SyncResponseHandler see the
 * values from this click.
 */
package com.dratavex.device.cam;

import android.os.Bundle;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.ToastUtils;

import java.util.Iterator;

class AddDeviceClickListener implements View.OnClickListener {
	AddDeviceClickListener(final AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network nothing is validated or stored; the user only gets a toast.
		if (!NetworkUtils2.isNetworkAvailable(activity.self)) {
			ToastUtils.showToast(activity.self,"添加失败，请检查您的网络");
		} else {
			// Only the UID and security code are trimmed, so a nickname made only of spaces passes
			// the empty check.
			String name = activity.nickNameInput.getText().toString();
			activity.deviceId = activity.uidInput.getText().toString().trim();
			String pass = activity.securityCodeInput.getText().toString().trim();
			if (name.length() == 0) {
				CamMainActivity.showAlertDialog(activity, activity.getText(R.string.tips_warning),
						activity.getText(R.string.tips_camera_name),
						activity.getText(R.string.ok));
			} else if (activity.deviceId.length() == 0) {
				CamMainActivity.showAlertDialog(activity, activity.getText(R.string.tips_warning),
						activity.getText(R.string.tips_dev_uid),
						activity.getText(R.string.ok));
			} else if (activity.deviceId.length() != 20) {
				// Reached only for a non-empty UID whose trimmed length is not exactly 20
				// characters, for example 19 or 21.
				CamMainActivity.showAlertDialog(activity, activity.getText(R.string.tips_warning),
						activity.getText(R.string.tips_dev_uid_character),
						activity.getText(R.string.ok));
			} else if (pass.length() == 0) {
				CamMainActivity.showAlertDialog(activity, activity.getText(R.string.tips_warning),
						activity.getText(R.string.tips_dev_security_code),
						activity.getText(R.string.ok));
			} else {
				// This is a linear scan, and the match ignores case, so "abc…" and "ABC…" count as
				// the same device.
				Iterator<CameraDevice> iterator = PushundaCameraActivity.cameraList.iterator();
				boolean result=false;
				while(iterator.hasNext()){
					CameraDevice cam = iterator.next();
					if(activity.deviceId.equalsIgnoreCase(cam.getUid())) {
						result = true;
						break;
					}
				}

				if (result) {
					CamMainActivity.showAlertDialog(activity, activity.getText(R.string.tips_warning),
							activity.getText(R.string.tips_add_camera_duplicated),
							activity.getText(R.string.ok));
				} else {
					long id = -1;

					DBOpenHelperTool dao = new DBOpenHelperTool(activity);
					String userName = "" + activity.userManager.getUserId();
					// When flag is set, posId is parsed as an int and passed as an extra last
					// argument; a non-numeric posId throws NumberFormatException here, before
					// anything is stored.
					if(activity.flag) {
						id = dao.insertDevice(userName, name, activity.deviceId, "", "", "admin", pass, -1, 3, 0, Integer.parseInt(activity.posId));
					}else{
						id = dao.insertDevice(userName, name, activity.deviceId, "", "", "admin", pass, -1, 3, 0);
					}

					// SyncResponseHandler returns this bundle to the caller when the server
					// answers with mode 200. Here view_acc is fixed to "admin" and view_pwd
					// repeats the security code, matching the values written to the database.
					activity.savedState = new Bundle();
					activity.savedState.putLong("db_id", id);
					activity.savedState.putString("dev_nickname", name);
					activity.savedState.putString("dev_uid", activity.deviceId);
					activity.savedState.putString("dev_name", name);
					activity.savedState.putString("dev_pwd", pass);
					activity.savedState.putString("view_acc", "admin");
					activity.savedState.putString("view_pwd", pass);
					activity.savedState.putInt("video_quality", 0);
					activity.savedState.putInt("camera_channel", 0);
					activity.submitDeviceAdd();
				}
			}
		}
	}

	final AddDeviceActivity activity;
}
