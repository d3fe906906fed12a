/*
 * Logs under the fixed tag "Estate" at debug or info level, and lazily hands out one shared
 * CommonLog with the same tag.
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {
	private static final String TAG = "Estate";
	private static CommonLog defaultLogger;

	public static CommonLog getDefaultLogger() {
		// The logger is built on the first call and the same object is returned afterwards.
		if (defaultLogger == null) {
			defaultLogger = new CommonLog(TAG);
		}
		return defaultLogger;
	}

	public static void debugLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
