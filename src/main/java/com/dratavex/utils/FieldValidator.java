/*
 * String checks for mobile numbers, account names and numeric text; the regex methods store their
 * pattern and matcher in instance fields on every call.
 */
package com.dratavex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FieldValidator {
	
	Pattern pattern = null;
	String  regex   =  null;
	Matcher matcher = null;
	
	public Boolean isMobileNumber(String mobileNumber) {
		// Eleven digits in all: 13812345678 matches 13[0-9] on 138 and then eight digits, while
		// 15412345678 fails because 154 is excluded.
		pattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[6-8])|(18[0-9]))\\d{8}$");
		matcher = pattern.matcher(mobileNumber);
		return matcher.matches();
	}

	public Boolean isValidAccount(String account) {
		regex = "^[A-Za-z0-9_.]{6,15}"; //6到15位 字母 数字 _特殊字符
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(account);
		return matcher.matches();
	}

	public static boolean isNumeric(String str){
		// Example: 3000000000 is out of int range and has no dot, so both checks fail; 2.5 passes
		// through isDecimal.
		return isInteger(str) || isDecimal(str);
	}

	public static boolean isInteger(String str){
		boolean flag = false;
		try{
			Integer.parseInt(str);
			flag = true;
		} catch (NumberFormatException e) {

		}
		return flag;
	}

	public static boolean isDecimal(String str){
		boolean flag = false;
		try{
			Double.parseDouble(str);
			// Parsed values without a dot, such as 1e5 or NaN, return false; a null str throws
			// NullPointerException from parseDouble.
			if (str.contains(".")) flag = true;
		} catch (NumberFormatException e) {

		}
		return flag;
	}
	
}
