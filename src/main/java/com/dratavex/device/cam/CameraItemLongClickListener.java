/*
 * Long-press handler for the camera list. It records an analytics event, then takes the camera and
 * device at the pressed position as the activity's selection and opens the camera menu.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

class CameraItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PushundaCameraActivity cameraActivity;

	CameraItemLongClickListener(PushundaCameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The event is recorded with an empty parameter map.
		HashMap<String, String> map = new HashMap<String, String>();

		UmengStatistics.recordEventWithMap(cameraActivity, "new_cam_setting_longbtn", map);

		// Both static lists are read at the same position, so the press is handled only when it
		// falls inside both. Otherwise it returns false and leaves the long-click unconsumed.
		if ((position < PushundaCameraActivity.deviceInfoList.size())
				&& (position < PushundaCameraActivity.cameraList.size())) {
			cameraActivity.selectedCamera = PushundaCameraActivity.cameraList.get(position);
			cameraActivity.selectedDevice = PushundaCameraActivity.deviceInfoList.get(position);
			cameraActivity.showCameraMenu();
			// The dialog is created with an empty title after showCameraMenu has run.
			cameraActivity.menuDialog.create("").show();
			return true;
		} else {
			return false;
		}
	}
}
