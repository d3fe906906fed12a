package com.dratavex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegulaExpressionTools {

	/**
	 * Every check overwrites these fields, so they hold only the last call's pattern and matcher.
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
	public Boolean checkPhone(String checkNumber) {
		// matches() needs the whole input: 11 digits starting with 1. A null input throws from
		// Pattern.matcher.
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
		// matches() anchors the end as well, so this means 6 to 15 letters, digits, underscores or
		// dots. A 16-character input fails.
		m_Regula = "^[A-Za-z0-9_.]{6,15}";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(checkPassword);
		return m_Matcher.matches();
	}

	/**
	 * 验证验证码
	 * 
	 * @param verificationcode
	 *            验证码
	 * @return true 匹配
	 */
	public Boolean CheckVerificationCode(String verificationcode) {
		// Exactly three digits.
		m_Regula = "^[0-9]{3}$";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(verificationcode);
		return m_Matcher.matches();
	}

	/**
	 * 验证名字
	 * 
	 * @param Name
	 *            名字
	 * @return true 匹配
	 */
	public Boolean CheckName(String Name) {
		// One or more CJK unified ideographs, ASCII letters, digits or underscores. An empty
		// string fails.
		m_Regula = "^[\u4E00-\u9FA5A-Za-z0-9_]+$";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(Name);
		return m_Matcher.matches();
	}

	/**
	 * 验证楼号
	 * 
	 * @param CheckBalcony
	 *            楼号
	 * @return true 匹配
	 */
	public Boolean CheckBalcony(String CheckBalcony) {
		m_Regula = "^[A-Za-z0-9]+$";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(CheckBalcony);
		return m_Matcher.matches();
	}

	/**
	 * 验证单个字母或数字
	 * 
	 * @param CheckEstate
	 *            待验证的字符串
	 * @return true 匹配
	 */
	public Boolean CheckEstate(String CheckEstate) {
		// With matches(), this accepts exactly one letter or digit. "a" passes and "ab" fails.
		m_Regula = "[A-Za-z0-9]{1}+$";
		m_Pattern = Pattern.compile(m_Regula);
		m_Matcher = m_Pattern.matcher(CheckEstate);
		return m_Matcher.matches();
	}

}
