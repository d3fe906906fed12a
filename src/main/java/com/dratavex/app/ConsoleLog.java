/*
 * Static wrappers over android.util.Log, all under one fixed tag.
 */
package com.dratavex.app;

import android.util.Log;

/**
 * Writes caught exceptions of the screens to the console log.
 */
public class ConsoleLog {

	private static final String TAG = "ConsoleLog";

	public static void logException(Exception e) {
		// The exception's text and its stack trace go into one error entry.
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}
}
