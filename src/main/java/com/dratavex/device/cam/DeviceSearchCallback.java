/*
 * Handler callback for the add-device search. On message 0 it refreshes the result adapter, and
 * when the activity's device list exists but is empty it shows a toast asking the user to check
 * the camera.
 */
package com.dratavex.device.cam;

import android.os.Handler;
import android.os.Message;

import com.dratavex.utils.ToastUtil;

class DeviceSearchCallback implements Handler.Callback {
	final DeviceSearchHolder searchHolder;
	final AddDeviceActivity.SearchResultAdapter adapter;

	DeviceSearchCallback(DeviceSearchHolder deviceSearchHolder, AddDeviceActivity.SearchResultAdapter searchResultAdapter) {
		searchHolder = deviceSearchHolder;
		adapter = searchResultAdapter;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A null list skips the toast, so only a list that is present and empty counts as no
			// results.
			if ((searchHolder.activity.deviceList != null) && (searchHolder.activity.deviceList.size() == 0))
				ToastUtil.showToast(searchHolder.activity,
						"未搜索到结果，请检查检查摄像头是否联网，或重启摄像头", 1);
			adapter.notifyDataSetChanged();
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
