/*
 * Returns a new CommonLog with the default tag on every call, never a shared one.
 */
package com.dratavex.utils;

/**
 * 创建 CommonLog 日志记录器
 */
public class LogFactory {

	public static CommonLog createLog() {
		return new CommonLog();
	}
}
