/*
 * Writes a message at error level under the caller's tag, with null printed as "null".
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 错误级别的日志
 */
public class StoreLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
