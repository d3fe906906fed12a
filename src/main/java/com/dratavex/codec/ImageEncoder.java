/*
 * Static helpers that convert between raw file bytes and Base64 text. Encoding produces
 * single-line output, and decoding first cleans the incoming text.
 */
package com.dratavex.codec;

import android.util.Base64;

/**
 * 图片、语音文件与消息里的 Base64 文本之间的转换
 */
public class ImageEncoder {

	/**
	 * 文件内容编成一行 Base64 文本，data 为 null 时返回 null
	 */
	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on one line, with no line breaks inserted.
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String encodeBase64(byte[] data) {
		return encode(data);
	}

	/**
	 * 整理消息里收到的 Base64 文本以便解码：表单传输中变成空格的 '+' 还原，去掉换行
	 */
	public static String encode(String base64) {
		return base64 == null ? null : base64.replace(' ', '+').replace("\r", "").replace("\n", "");
	}

	/**
	 * Base64 文本解码成文件内容
	 */
	public static byte[] decode(String base64) {
		// The text is cleaned by the String overload of encode before Base64.decode runs.
		return Base64.decode(encode(base64), Base64.DEFAULT);
	}
}
