/*
 * Both checks return the negation of NetworkUtils.isNetworkAvailable, so for the same context they
 * always give the same answer.
 */
package com.dratavex.utils;

import android.content.Context;

/**
 * 网络状态判断
 */
public class ConnectionUtils {

	/**
	 * 没有可用网络
	 */
	public static boolean isNetworkUnavailable(Context context) {
		return !NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * 网络受限（没有可用网络），此时不做需要联网的权限判断
	 */
	public static boolean isRestricted(Context context) {
		return !NetworkUtils.isNetworkAvailable(context);
	}
}
