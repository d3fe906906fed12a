/*
 * Answers two connectivity questions from Android system services: whether Wi-Fi is on with an
 * assigned address, and whether any active network is available.
 */
package com.dratavex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

	/**
	 * Wifi判断网络是否连接
	 */
	public static boolean isWifiConnected(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wm.getConnectionInfo();
		// A missing WifiInfo counts as address 0, so Wi-Fi that is enabled but not associated
		// reports false.
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		if (wm.isWifiEnabled() && ipAddress != 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNetworkAvailable(final Context context) {
		// A null context reports true; a missing service or no active network reports false.
		if (context == null) {
			return true;
		}
		final ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return false;
		}
		final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		return networkInfo == null ? false : networkInfo.isAvailable();
	}

}
