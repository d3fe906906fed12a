package com.dratavex.entity;

/**
 * The argument of d() is still evaluated at each call site, so string concatenation passed to it
 * still runs.
 */
public class LogUtil {
	private static final boolean DEBUG = false;

	// Logging is disabled; calls have no effect.
	public static void d(String tag, String msg) {
	}
}
