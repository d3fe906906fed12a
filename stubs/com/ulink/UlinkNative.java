// Stand-in for the ulink device library: a scan finds only the devices that a test or a tester puts in range, waiting for one-key configuration; configuring one of them succeeds, any other reports it offline.
package com.ulink;

import java.util.ArrayList;

public class UlinkNative {
	/** Error code that the callers show as "device not online". */
	public static final int DEVICE_OFFLINE = 2;

	private static final ArrayList<e> inRange = new ArrayList<e>();

	private static boolean scanning;

	/** Puts a device in range, waiting for one-key configuration (as a user who pressed its button). */
	public static synchronized void putInRange(e device) {
		inRange.add(device);
	}

	public static void ulinkInit(String account, String code) {
	}

	public static synchronized void readPidListInit(String ssid, String password) {
		scanning = ssid != null && password != null && !password.isEmpty();
	}

	/** The devices in range while a scan runs. */
	public static synchronized ArrayList<e> readPidList(int max) {
		return scanning ? new ArrayList<e>(inRange.subList(0, Math.min(max, inRange.size()))) : new ArrayList<e>();
	}

	public static synchronized void readPidListFinish() {
		scanning = false;
	}

	/** Configures the device in range with that id (16 hex digits) and key: 0 done (it leaves the waiting list), else offline. */
	public static synchronized int ulinkOnlyKeyConfig(String barcode, String encryptKey) {
		for (e device : inRange) {
			if (String.format("%08X%08X", device.c(), device.d()).equals(barcode) && encryptKey != null && !encryptKey.isEmpty()) {
				inRange.remove(device);
				return 0;
			}
		}
		return DEVICE_OFFLINE;
	}
}
