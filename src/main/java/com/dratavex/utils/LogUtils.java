/*
 * Static pass-throughs to android.util.Log at debug, info, verbose and error level. Each converts
 * the message with String.valueOf, so null prints as "null". log and info both write at info
 * level.
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 日志工具类：按级别把带标签的日志写到 android.util.Log。
 */
public class LogUtils {

	/**
	 * 调试日志
	 */
	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * 普通日志
	 */
	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
