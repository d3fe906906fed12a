/*
 * Hands out one shared logger, created lazily. Each call resets its tag, to the default for
 * getDefaultLogger or for a null or empty tag, so a later call changes the tag seen by every
 * earlier holder.
 */
package com.dratavex.utils;

public class LoggerFactory {
	private static final String TAG = "Estate";
	private static Logger2 sharedLogger = null;

	public static Logger2 getDefaultLogger() {
		if (sharedLogger == null) {
			sharedLogger = new Logger2();
		}
		sharedLogger.setTag(TAG);
		return sharedLogger;
	}
	
	public static Logger2 getLogger(String tag){
		if (sharedLogger == null) {
			sharedLogger = new Logger2();
		}
		
		if (tag==null || tag.length()<1) {
			sharedLogger.setTag(TAG);
		}else {
			sharedLogger.setTag(tag);
		}
		
		return sharedLogger;
	}
	
}
