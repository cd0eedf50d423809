/*
 * Serializable base for the domain records. Its static helpers turn a Date into text, and text
 * back into a Date subtype, using a SimpleDateFormat pattern; each call makes its own formatter.
 */
package com.lorraro.lehui.domin;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**实体基类：日期与字符串的互相转换*/
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String date2String(Date date, String dateFormat) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(dateFormat).format(date);
	}

	/** 空串或无法按格式解析的串得到null */
	public static <T extends Date> T string2Date(String dateString, String dateFormat, Class<T> targetResultType) {
		if (dateString == null || dateString.trim().length() == 0) {
			return null;
		}
		try {
			// The parsed time goes to the target type's constructor that takes a long, so
			// Date.class yields new Date(time). A type without such a constructor ends in the
			// IllegalArgumentException below.
			long time = new SimpleDateFormat(dateFormat).parse(dateString).getTime();
			return targetResultType.getConstructor(long.class).newInstance(time);
		} catch (ParseException e) {
			return null;
		} catch (Exception e) {
			throw new IllegalArgumentException("不能创建日期类型" + targetResultType, e);
		}
	}
}
