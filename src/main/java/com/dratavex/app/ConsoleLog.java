package com.dratavex.app;

import android.util.Log;

/**
 * Writes caught exceptions of the screens to the console log.
 */
class ConsoleLog {

	private static final String TAG = "ConsoleLog";

	static void logException(Exception e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
