/*
 * Writes each message at debug level under the fixed tag "Estate".
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 以固定标签输出调试日志
 */
public class LogUtils2 {
	private static final String TAG = "Estate";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
