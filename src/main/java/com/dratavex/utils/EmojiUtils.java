/*
 * Returns true at the first char that falls in one of the listed ranges. Null and empty strings
 * give false.
 */
package com.dratavex.utils;

/**
 * 表情字符判断
 */
public class EmojiUtils {

	/**
	 * 是否含有表情字符（Unicode 辅助平面字符、杂项符号与装饰符号区、变体选择符）
	 */
	public static boolean containsEmoji(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each half of a surrogate pair matches, so any character outside the basic plane
			// counts, emoji or not. 0x20E3 is the combining enclosing keycap.
			if (Character.isSurrogate(c)
					|| (c >= 0x2600 && c <= 0x27BF)
					|| (c >= 0xFE00 && c <= 0xFE0F)
					|| c == 0x20E3) {
				return true;
			}
		}
		return false;
	}
}
