/*
 * Formats a date with the fixed yyyy-MM-dd pattern, using a new SimpleDateFormat on each call.
 */
package com.lorraro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

	public static final String DEFAULT_FORMAT = "yyyy-MM-dd";

	public static String formatDateToDefaultString(Date date) {
		return new SimpleDateFormat(DEFAULT_FORMAT).format(date);
	}
}
