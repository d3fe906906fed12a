/*
 * Wraps text to cusLength pixels by measuring growing prefixes with a Paint and inserting '\n'
 * before the character that overflows, over at most MAX_LINE lines; results come back as "str" and
 * the break count "addNum", both strings.
 */
package com.dratavex.entity;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.HashMap;

public class CustomTestLength {
	public static HashMap<String, String> getCustomTestLength4OneLine(float textSize, int cusLength, String str, int MAX_LINE) {
		System.out.println("str=" + str);
		// Spaces become '&' so they measure as visible glyphs under getTextBounds' ink bounds; an
		// '&' already in str also comes back as a space.
		str = str.replace(' ', '&');
		System.out.println("str after=" + str);
		StringBuilder mString = new StringBuilder(str);
		Paint pFont = new Paint();
		pFont.setTextSize(textSize);
		String temp;
		HashMap<String, String> strMap = new HashMap<>();
		int length = mString.length();
		int line = MAX_LINE;
		Log.i("info", "length" + length);
		Log.i("info", "cusLength" + cusLength);
		Rect rect = new Rect();
		int lengthBefore = 0;
		int start = 0;
		int end = 0;
		boolean dd = true;
		int addNum = 0;
		while (line-- > 0) {
			while (lengthBefore <= cusLength) {
				if (end >= mString.length()) {
					// 当末尾没有再插入\n时 在这里跳出
					// 当超过缓冲区时也需要跳出插入\n
					break;
				} else {
					if (mString.charAt(end) == '\n') {
						dd = false;
						break;
					}
				}
				pFont.getTextBounds(mString.toString(), start, end, rect);
				lengthBefore = rect.width();
				end++;
			}
 			if (dd) {
				if (lengthBefore <= cusLength) {
					break;
				}
				// end is one past the last measured range, so end-2 puts the break before the
				// overflowing character: if [0,5) overflows, end is 6 and '\n' goes at 4.
				end -= 2;
				mString.insert(end, '\n');
				addNum++;
				lengthBefore = 0;
				start = end;
				end += 1;
			} else {
				// An existing '\n' ends the line without adding to addNum.
				start = end - 1;
				end += 1;
				lengthBefore = 0;
			}
			dd = true;
		}

		// Empty str or MAX_LINE 0 leaves end at 0 and returns an empty "str".
		temp = mString.substring(0, end);// 避免去末尾多余字符串
		strMap.put("str", temp.replace('&', ' '));
		strMap.put("addNum", addNum + "");

		return strMap;
	}

	/***
	 * 
	 * @param cusLength
	 *            设定长度
	 * @param str
	 *            原始字符串
	 * @param MAX_LINE
	 *            最大行数
	 */
	public static HashMap<String, String> getCustomTestLength(float textSize, int cusLength, String str, int MAX_LINE) {
		StringBuilder mString = new StringBuilder(str);
		Paint pFont = new Paint();
		pFont.setTextSize(textSize);
		String temp;
		HashMap<String, String> strMap = new HashMap<>();
		int line = MAX_LINE;
		Rect rect = new Rect();
		int lengthBefore = 0;
		int start = 0;
		int end = 1;
		boolean dd = true;
		int addNum = 0;
		while (line-- > 0) {
			while (lengthBefore <= cusLength) {
				if (end >= mString.length() - 1) {
					// 当末尾没有再插入\n时 在这里跳出
					break;
				} else {
					if (mString.charAt(end - 1) == '\n') {
						dd = false;
						break;
					}
				}
				pFont.getTextBounds(mString.toString(), start, end, rect);
				lengthBefore = rect.width();
				end++;
			}
			if (dd) {
				// Unlike the first method, a break is inserted even when the pass ended at the
				// text's end; end below 0 skips insertion.
				end -= 2;
				if (end >= 0) {
					mString.insert(end, '\n');
					addNum++;
				}
				lengthBefore = 0;
				start = end + 1;
				end += 2;
			} else {
				start = end;
				end += 1;
				lengthBefore = 0;
			}
			dd = true;
		}

		temp = "";
		// Empty str cycles end between 1 and -1, so this test fails and "str" is empty.
		if (end - 2 > 0) {
			temp = mString.substring(0, end - 2);// 避免去末尾多余字符串
		}

		strMap.put("str", temp);
		strMap.put("addNum", addNum + "");
		return strMap;

	}

}
