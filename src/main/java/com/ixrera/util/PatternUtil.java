/*
 * Checks mobile numbers, landline numbers and ID card numbers against regular expressions. For an
 * 18-character ID number it also recomputes the weighted checksum over the first 17 digits and
 * compares it with the last character. Every check returns false for null.
 */
package com.ixrera.util;

import java.util.regex.Pattern;

/**
 * 号码格式校验
 */
public class PatternUtil {

	/** 手机号：1开头的11位数字，第二位3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 固定电话：区号(0开头3-4位)加7-8位号码，区号和号码之间可有"-" */
	private static final Pattern PHONE = Pattern.compile("^0\\d{2,3}-?[1-9]\\d{6,7}$");
	/** 18位身份证：地区码、出生日期、顺序码、校验码 */
	private static final Pattern ID18 = Pattern
			.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
	/** 15位身份证 */
	private static final Pattern ID15 = Pattern
			.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

	/**
	 * One weight for each of the first 17 digits, by position.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/**
	 * Indexed by the weighted sum mod 11 to give the expected 18th character.
	 */
	private static final String CHECK_CODES = "10X98765432";

	public static boolean ismobileNo(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 电话号码：固定电话或手机号
	 */
	public static boolean isphoneNo(String phone) {
		// Accepts a landline number or any number that ismobileNo accepts.
		return phone != null && (PHONE.matcher(phone).matches() || ismobileNo(phone));
	}

	/**
	 * 身份证号：15位，或18位且校验码正确
	 */
	public static boolean isidNo(String id) {
		if (id == null) {
			return false;
		}
		// A 15-digit number has no check character, so matching the pattern is enough.
		if (ID15.matcher(id).matches()) {
			return true;
		}
		if (!ID18.matcher(id).matches()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The pattern has already made positions 0 to 16 digits. For example,
			// "100000190001010002" sums to 7+2+9+9+5 = 32, and 32 mod 11 = 10 gives '2', which
			// matches.
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// Uppercasing lets a lowercase 'x' pass as 'X'.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
