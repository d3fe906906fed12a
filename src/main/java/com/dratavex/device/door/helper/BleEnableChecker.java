/*
 * Checks Bluetooth before a door action. A phone without an adapter gets false silently. An
 * adapter that is off opens the system's enable request and also returns false.
 */
package com.dratavex.device.door.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * 蓝牙开关检查: whether Bluetooth is on; when it is off the user is asked to turn it on.
 */
public class BleEnableChecker {
	public static boolean isEnabled(Activity activity) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return false;
		}
		if (!adapter.isEnabled()) {
			// The request starts without waiting for the user's answer, so the caller must check
			// again later.
			activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			return false;
		}
		return true;
	}
}
