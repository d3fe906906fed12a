/*
 * Validates strings. Instance methods check phone numbers and passwords with regular expressions,
 * and static methods test whether text parses as an integer or a decimal.
 */
package com.dratavex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式
 *
 */
public class RegularExpressionTools {

	/**
	 * Each check overwrites these fields, so they hold only the last pattern and matcher used.
	 */
	Pattern m_Pattern = null;
	String m_Regula = null;
	Matcher m_Matcher = null;

	/**
	 * 验证手机号码.
	 * 
	 * @param checkNumber
	 *            手机号码
	 * @return true 匹配
	 */
	public Boolean CheckPhone(String checkNumber) {
		// Exactly 11 digits starting with 1; for example, 12345678901 matches.
		m_Regula = "^(1)\\d{10}$";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(checkNumber);
		return m_Matcher.matches();
	}

	/**
	 * 验证密码
	 *
	 * @param checkPassword
	 *            密码
	 * @return true 匹配
	 */
	public Boolean CheckPassWord(String checkPassword) {
		// Because matches() needs the whole string, this accepts 6 to 15 letters, digits,
		// underscores or dots.
		m_Regula = "^[A-Za-z0-9_.]{6,15}";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(checkPassword);
		return m_Matcher.matches();
	}

	/**
	 * 判断是否为数值(包括整型、浮点型)
	 * 
	 * @return true:是;false:否
	 */
	public static boolean isNumber(String string) {
		return isInteger(string) || isDouble(string);
	}
	
	/**
	 * 判断是否为整型(只能为整数值，不能包含小数点)
	 * 
	 * @return true:是;false:否
	 */
	public static boolean isInteger(String string) {
		boolean b = false;
		try {
			Integer.parseInt(string);
			b = true;
		} catch (NumberFormatException e) {
			b = false;
		}
		return b;
	}
	
	/**
	 * 判断是否为浮点型(必须包含小数点)
	 * 
	 * @return true:是;false:否
	 */
	public static boolean isDouble(String string) {
		boolean b = false;
		try {
			Double.parseDouble(string);
			// A dot is required even when parsing succeeds: "1.5" is true, while "3" and "1e5" are
			// false.
			if (string.contains(".")) {
				b = true;
			}
		} catch (NumberFormatException e) {
			b = false;
		}
		return b;
	}
	
}
