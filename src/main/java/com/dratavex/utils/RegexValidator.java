/*
 * Boolean regex checks for phone numbers, account names, three-digit codes and name strings; each
 * call compiles its pattern into shared instance fields.
 */
package com.dratavex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexValidator {
	
	Pattern pattern = null;
	String  regex   =  null;
	Matcher matcher = null;
	
	public Boolean isPhoneNumber(String phoneNumber){
		regex = "^(1)\\d{10}$";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	
	}
	
	public Boolean isChinaMobile(String phoneNumber){
		// matches() anchors the whole input, so this accepts exactly eleven digits starting with
		// 13, 15, 17 or 18.
		pattern = Pattern.compile("[1][3578]\\d{9}");
		matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
		
	}

	public Boolean isValidAccount(String account) {
		regex = "^[A-Za-z0-9_.]{6,15}"; //6到15位 字母 数字 _特殊字符
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(account);
		return matcher.matches();
	}

	public Boolean isThreeDigits(String digits) {
		regex = "^[0-9]{3}$";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(digits);
		return matcher.matches();
	}

	public Boolean isValidName(String name) {
		// Accepts one or more characters from the CJK range U+4E00 to U+9FA5, ASCII letters,
		// digits or underscore; an empty string fails.
		regex = "^[\u4e00-\u9fa5A-Za-z0-9_]+$";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(name);
		return matcher.matches();
	}

	public Boolean isAlphanumeric(String user_name) {
		regex = "^[A-Za-z0-9]+$"; // 英文和数字
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(user_name);
		return matcher.matches();
	}
	
	
	public Boolean isAlphanumericSuffix(String number) {
		// {1}+ is a possessive quantifier for exactly one character, so with matches() only a
		// single letter or digit passes: A is true, A1 is false.
		regex = "[A-Za-z0-9]{1}+$" ; // 英文和数字
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(number);
		return matcher.matches();
	}
}
