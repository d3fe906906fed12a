/*
 * Wraps android.util.Log under one shared tag, with static one-line debug helpers and instance
 * methods per level that append the caller's thread id, file and line. The instance methods come
 * in pairs: the short name checks the static enabled switch and delegates to the log-prefixed
 * method, which compares the static logLevel with that Log priority. Because tag, logLevel and
 * enabled are all static, changing any of them through one instance or through the class affects
 * every caller.
 */
package com.dratavex.utils;

import android.util.Log;

/**
 * 封装的日志记录器
 */
public class Logger2 {

	/**
	 * The constructor and setTag both assign this static field, so the last tag set applies to all
	 * instances.
	 */
	private static String tag = "Estate";
	/**
	 * A message is written when logLevel is at or below its priority. At VERBOSE every level
	 * passes, while ERROR keeps only error and exception output.
	 */
	public static int logLevel = Log.VERBOSE;//log的级别 - VERBOSE
	public static boolean enabled = true;
	public Logger2(){}
	/**
	 * The static helpers check only enabled, not logLevel, and add no caller info.
	 */
	public static void debugLog(String message){
		if(enabled)
		Log.d(tag, message);

	}
	/**
	 * Static like debugLog, so it can be called on the class or on any holder; checks only enabled.
	 */
	public static void log(Object message){
		if(enabled)
		Log.d(tag, String.valueOf(message));
	}
	public Logger2(String tag){
		this.tag = tag;
	}
	public void setTag(String tag){
		this.tag = tag;
	}
	
	private String getCallerInfo() {
		String text = null;
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		
		if(traces != null) {
			for(StackTraceElement trace : traces) {
				// Skips native frames, Thread's own frames and frames of this logger's runtime
				// class, so the first remaining frame is the calling code. The result looks like
				// "[12: Foo.java:40]".
				if(!trace.isNativeMethod() && 
						!trace.getClassName().equals(Thread.class.getName()) &&
						!trace.getClassName().equals(getClass().getName())) {
					text = "[" + Thread.currentThread().getId() + ": "
							+trace.getFileName() + ":" + trace.getLineNumber() + "]";
					break;
				}
			}
		}
		
		return text;
	}

	private String getCallerFileName() {
		String text = null;
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();

		if(traces != null) {
			for(StackTraceElement trace : traces) {
				if(!trace.isNativeMethod() &&
						!trace.getClassName().equals(Thread.class.getName()) &&
						!trace.getClassName().equals(getClass().getName())) {
					text =trace.getFileName() + ":";
					break;
				}
			}
		}

		return text;
	}
	
	private void logInfo(Object msg) {
		if(logLevel <= Log.INFO) {
			String info=getCallerInfo();
			getCallerFileName();
			String text = info == null ? msg.toString() : msg + " - " + info;
			Log.i(tag, text);
		}
	}

	public void info(Object msg) {
		if(enabled) {
			logInfo(msg);
		}
	}
	
	/**
	 * The public log-prefixed methods skip the enabled check, so calling them directly still
	 * writes output when enabled is false.
	 */
	public void logVerbose(Object msg) {
		if(logLevel <= Log.VERBOSE) {
			String info = getCallerInfo();
			String text = info == null ? msg.toString() : msg + " - " + info;
			Log.v(tag, text);
		}
	}

	public void verbose(Object msg) {
		if(enabled) {
			logVerbose(msg);
		}
	}
	
	public void logWarn(Object msg) {
		if(logLevel <= Log.WARN) {
			String info = getCallerInfo();
			String text = info == null ? msg.toString() : msg + " - " + info;
			Log.w(tag, text);
		}
	}

	public void warn(Object msg) {
		if(enabled) {
			logWarn(msg);
		}
	}
	
	public void logError(Object msg) {
		if(logLevel <= Log.ERROR) {
			String info = getCallerInfo();
			String text = info == null ? msg.toString() : msg + " - " + info;
			Log.e(tag, text);
		}
	}
	
	public void logException(Exception exception) {
		if(logLevel <= Log.ERROR) {
			StringBuffer buffer = new StringBuffer();
			String info = getCallerInfo();
			StackTraceElement[] elements = exception.getStackTrace();
			
			// Builds one log entry: a header holding the caller info (when found) and the
			// exception's toString, then one "[ File:line ]" line per stack frame, separated by
			// CRLF.
			if(info != null) {
				buffer.append(info + " - " + exception + "\r\n");
			} else {
				buffer.append(exception + "\r\n");
			}
			
			if(elements != null && elements.length > 0) {
				for(StackTraceElement element : elements) {
					if(element != null) {
						buffer.append("[ " + element.getFileName() + ":" + element.getLineNumber() + " ]\r\n");
					}
				}
			}
			
			Log.e(tag, buffer.toString());
		}
	}
	
	public void error(Object msg) {
		if(enabled) {
			logError(msg);
		}
	}
	
	public void exception(Exception exception) {
		if(enabled) {
			logException(exception);
		}
	}

	public void logDebug(Object msg) {
		if(logLevel <= Log.DEBUG) {
			String info = getCallerInfo();
			String text = info == null ? msg.toString() : msg + " - " + info;
			Log.d(tag, text);
		}
	}
	
	public void debug(Object msg) {
		if(enabled) {
			logDebug(msg);
		}
	}
	
}
