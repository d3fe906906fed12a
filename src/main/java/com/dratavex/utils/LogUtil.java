/*
 * The static methods log at debug level, with the fixed tag or a given one. An instance logs with
 * its own tag: at debug level through log and at info level through info. Null messages print as
 * "null".
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 日志工具：静态调试输出，以及 LogProvider 提供的实例记录器。
 */
public class LogUtil {
	private static final String TAG = "Estate";

	private final String tag;

	public LogUtil(String tag) {
		this.tag = tag;
	}

	public static void debugLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void log(String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void info(String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
