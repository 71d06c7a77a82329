package com.zendaza.wutongguo.base;

import com.zendaza.wutongguo.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Value helpers of the old web-service layer (Webservice, WebserviceRm), reading the text of a
 * SOAP DataSet column, and of the old database upkeep (SysManager). The conversions are those of
 * AppUtils.
 */
public class Common {

	/**
	 * The column's number, or the default when it is empty or not a whole number.
	 */
	public static int toInt(String value, int defaultValue) {
		return AppUtils.toInt(value, defaultValue);
	}

	/**
	 * A bit column comes as "true"/"false", a flag column as "1"/"0": both are read.
	 */
	public static boolean toBoolean(String value) {
		return "1".equals(value == null ? null : value.trim()) || AppUtils.toBoolean(value);
	}

	/**
	 * A DataSet date such as "2021-03-05T10:20:30+08:00"; null when empty or unreadable.
	 */
	public static Date StringToDate(String value) {
		return AppUtils.toDate(value);
	}

	public static boolean isMobileNO(String mobile) {
		return AppUtils.isMobile(mobile);
	}

	/**
	 * The parts of the text between the separators, e.g. the statements of an update script
	 * joined with "@@!!".
	 */
	public ArrayList<String> GetStrArray(String text, String separator) {
		return new ArrayList<String>(Arrays.asList(text.split(Pattern.quote(separator))));
	}
}
