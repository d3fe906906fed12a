/*
 * Strips any text before the first '{', and returns null for null input or when no '{' is present.
 */
package com.dratavex.utils;

public class CutJsonHead {

	public static String cutJsonHead(String messageInfo) {
		if (messageInfo == null)
			return null;
		int len = messageInfo.indexOf('{');
		try {
			return messageInfo.substring(len);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
