/*
 * encode builds a String by decoding the bytes in the named charset. An unknown charset name
 * throws UnsupportedEncodingException.
 */
package com.lorraro.utils;

import java.io.UnsupportedEncodingException;

/**
 * 字符集转换
 */
public class Charsets {

	public static final String ISO8859_1 = "ISO-8859-1";

	/**
	 * 按给定字符集重新解码字节
	 */
	public static String encode(byte[] bytes, String charset) throws UnsupportedEncodingException {
		return new String(bytes, charset);
	}
}
