package com.dratavex.utils;

/**
 * json 方面工具类
 */
public class JsonUtils2 {
	/**
	 * 截取字符串中从第一个 '{' 开始的部分
	 *
	 * @param s 字符串
	 * @return (startIndex, s.length) 的切割结果，s 为 null 或不含 '{' 时返回 null
	 */
	public static String trimToJsonStart(String s) {
		String result = null;

		if(s != null) {

			//取得以 '{' 开头的 json 串的开始索引
			int jsonStartIndex = s.indexOf('{');

			//尝试截断，使其只保留 json 串部分
			try {
				// Without '{', indexOf returns -1 and substring throws, so result stays null. For
				// example, "ok{"a":1}" gives "{"a":1}".
				result = s.substring(jsonStartIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
