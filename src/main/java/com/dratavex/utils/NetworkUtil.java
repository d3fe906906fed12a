/*
 * Static helpers ask Android system services whether Wi-Fi has an address and whether an active
 * network is available.
 */
package com.dratavex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

    /** Checks if the Wi-Fi is enabled and has an IP address. */
    public static boolean isWiFiActive(Context inContext) {
        WifiManager mWifiManager = (WifiManager) inContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // Missing connection info counts as a zero address, so the check below returns false.
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        return mWifiManager.isWifiEnabled() && ipAddress != 0;
    }

    /* 判断网络是否可以用 */
    public static boolean isNetworkAvailable(Context context) {

        // A null context is reported as connected, so the caller goes ahead.
        if (context == null) {
            return true;
        }
        final ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }

        // Null means no network is currently active, which is reported as unavailable.
        final NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            return false;
        }
        
        if (!mNetworkInfo.isAvailable()) {
        	return false;
        }
        return true;
    }
}
