/*
 * Each thread's first get builds its date-and-time formatter here, using the default locale, and
 * later gets on that thread return the same one.
 */
package com.dratavex.utils;

import java.text.SimpleDateFormat;

/**
 * 每个线程一份 "yyyy-MM-dd HH:mm:ss" 格式（SimpleDateFormat 不是线程安全的）
 */
class DateTimeFormatHolder extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
