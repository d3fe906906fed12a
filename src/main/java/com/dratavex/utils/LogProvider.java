/*
 * Lazily creates one LogUtil tagged "Estate" and returns that same logger on every later call.
 */
package com.dratavex.utils;

/**
 * 提供共用的 LogUtil 记录器
 */
public class LogProvider {
	private static LogUtil logger;

	public static LogUtil getLogger() {
		if (logger == null) {
			logger = new LogUtil("Estate");
		}
		return logger;
	}
}
