/*
 * Turns a string into the 32-character lowercase hex form of the MD5 digest of its UTF-8 bytes.
 */
package com.dratavex.utils;

import java.security.MessageDigest;

/**
 * 加密工具：密码和请求数据在发送前做 MD5 摘要（32 位小写十六进制）。
 */
public class CryptoUtils {

	/**
	 * 摘要加密；null 当作空串。
	 */
	public static String encrypt(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// The mask makes each byte 0 to 255, so byte -1 becomes 255 and prints "ff". The
				// 16 digest bytes give 32 characters.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			// A missing algorithm or charset becomes an unchecked exception, so callers need no
			// try block.
			throw new IllegalStateException(e);
		}
	}
}
