// Stand-in for the ulink device library: no device is ever found, and configuring one reports it offline.
package com.ulink;

import java.util.ArrayList;

public class UlinkNative {
	/** Error code that the callers show as "device not online". */
	public static final int DEVICE_OFFLINE = 2;

	public static void ulinkInit(String account, String code) {
	}

	public static void readPidListInit(String ssid, String password) {
	}

	/** No device answers here, so the list is always empty. */
	public static ArrayList<e> readPidList(int max) {
		return new ArrayList<e>();
	}

	public static void readPidListFinish() {
	}

	public static int ulinkOnlyKeyConfig(String barcode, String encryptKey) {
		return DEVICE_OFFLINE;
	}
}
