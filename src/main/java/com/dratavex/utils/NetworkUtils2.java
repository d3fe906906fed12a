package com.dratavex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络相关工具类
 */
public class NetworkUtils2 {
	/**
	 * 检查是否有可用的 wifi 连接
	 *
	 * @param context 上下文
	 * @return 有可用的 wifi 返回 true，否则返回 false
	 */
	public static boolean isWifiConnected(Context context) {
		boolean b = false;
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		// An IP address of 0 means none has been assigned, so Wi-Fi that is enabled but has no
		// address counts as not connected.
		int wifiIpAddress = info == null ? 0 : info.getIpAddress();
		boolean wifiEnabled = wm.isWifiEnabled();
		if (wifiEnabled && wifiIpAddress != 0) {
			b = true;
		}
		return b;
	}

	/**
	 * 检查是否有任意可用的网络
	 *
	 * @param context 上下文
     * @return 网络可用返回 true，否则返回 false
     */
	public static boolean isNetworkAvailable(Context context) {
		// A missing ConnectivityManager gives false. isAvailable reports whether the network could
		// be used, not that a connection is established.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取 NetworkInfo 对象
		NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
		//判断 NetworkInfo 对象是否为空
		return networkInfo != null && networkInfo.isAvailable();
	}
}
