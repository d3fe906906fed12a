/*
 * Passes the string to ImageEncoder.decode and returns its bytes unchanged.
 */
package com.dratavex.alipay;

import com.dratavex.codec.ImageEncoder;

/**
 * Base64 解码（消息里的语音、图片）
 */
public final class Base64 {

	private Base64() {
	}

	public static byte[] decode(String data) {
		return ImageEncoder.decode(data);
	}
}
