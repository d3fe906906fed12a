/*
 * Wraps android.util.Log with a tag chosen per instance, "Estate" by default, while the static d
 * always uses that default tag.
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 通用日志记录器：实例方法用自己的标签，d 用默认标签。
 */
public class CommonLog {
	private static final String DEFAULT_TAG = "Estate";

	private final String tag;

	public CommonLog() {
		this(DEFAULT_TAG);
	}

	public CommonLog(String tag) {
		this.tag = tag;
	}

	public void i(Object msg) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.
		Log.i(tag, String.valueOf(msg));
	}

	public void e(Object msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * 不需要实例的调试输出
	 */
	public static void d(Object msg) {
		Log.d(DEFAULT_TAG, String.valueOf(msg));
	}
}
