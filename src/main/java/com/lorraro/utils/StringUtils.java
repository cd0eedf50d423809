/*
 * Text helpers for character width and spacing. BQchange shifts each printable ASCII character to
 * its full-width form by arithmetic on UTF-16 bytes. B2QChange does a narrower swap with a chain
 * of regex replacements covering digits, Latin letters and a few punctuation marks. StrAddBlank
 * inserts spaces after punctuation. The last two swallow any exception and then return an empty
 * string, for example on null input.
 */
package com.lorraro.utils;

import java.io.UnsupportedEncodingException;

public class StringUtils {

	/**
	 * 半角字符转全角字符(unicode码)
	 * 
	 * */
	public static final String BQchange(String QJstr) {

		String outStr = "";

		String Tstr = "";

		byte[] b = null;

		for (int i = 0; i < QJstr.length(); i++) {

			try {
				Tstr = QJstr.substring(i, i + 1);

				// UnicodeLittle writes a byte-order mark first, so b[0] and b[1] hold the mark,
				// and b[2] and b[3] are the character's low and high bytes.
				b = Tstr.getBytes("UnicodeLittle");

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();

			}

			// 只转换ASCII可见字符（'!'至'~'），汉字、空格和已是全角的字符保持不变

			if (b[3] == 0 && b[2] > 32 && b[2] < 127) {

				// Together with setting the high byte to 0xFF (-1 as a signed byte), this adds
				// 0xFEE0; for example 'A' 0x0041 becomes 0xFF21, full-width A. Java bytes are
				// signed, so a low byte of 0x80 or more is negative and already fails the range
				// test.
				b[2] = (byte) (b[2] - 32);

				b[3] = -1;

				try {

					// Decoding the four bytes consumes the byte-order mark again, leaving just the
					// one widened character.
					outStr = outStr + new String(b, "UnicodeLittle");

				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();

				}

			} else

				outStr = outStr + Tstr;

		}

		return outStr;
	}

	/**
	 * 半角全角转换
	 * 
	 * @param inputStr
	 * @return
	 */
	public static String B2QChange(String inputStr) {
		String s = "";
		try {
			// 改成全角哦
			s = inputStr.replaceAll("1", "１").replaceAll("2", "２").replaceAll("3",
					"３").replaceAll("4", "４").replaceAll("5", "５")
					.replaceAll("6", "６").replaceAll("7", "７").replaceAll("8",
							"８").replaceAll("9", "９").replaceAll("0", "０");
			// Each pattern is a regex, which is why the dot and question mark further down are
			// escaped; letters and digits match themselves.
			s = s.replaceAll("a", "ａ").replaceAll("b", "ｂ").replaceAll("c", "ｃ")
					.replaceAll("d", "ｄ").replaceAll("e", "ｅ").replaceAll("f", "ｆ")
					.replaceAll("g", "ｇ").replaceAll("h", "ｈ").replaceAll("i", "ｉ")
					.replaceAll("j", "ｊ").replaceAll("k", "ｋ").replaceAll("l", "ｌ")
					.replaceAll("m", "ｍ").replaceAll("n", "ｎ").replaceAll("o", "ｏ")
					.replaceAll("p", "ｐ").replaceAll("q", "ｑ").replaceAll("r", "ｒ")
					.replaceAll("s", "ｓ").replaceAll("t", "ｔ").replaceAll("u", "ｕ")
					.replaceAll("v", "ｖ").replaceAll("w", "ｗ").replaceAll("x", "ｘ")
					.replaceAll("y", "ｙ").replaceAll("z", "ｚ");
			s = s.replaceAll("A", "Ａ").replaceAll("B", "Ｂ").replaceAll("C", "Ｃ")
					.replaceAll("D", "Ｄ").replaceAll("E", "Ｅ").replaceAll("F", "Ｆ")
					.replaceAll("G", "Ｇ").replaceAll("H", "Ｈ").replaceAll("I", "Ｉ")
					.replaceAll("J", "Ｊ").replaceAll("K", "Ｋ").replaceAll("L", "Ｌ")
					.replaceAll("M", "Ｍ").replaceAll("N", "Ｎ").replaceAll("O", "Ｏ")
					.replaceAll("P", "Ｐ").replaceAll("Q", "Ｑ").replaceAll("R", "Ｒ")
					.replaceAll("S", "Ｓ").replaceAll("T", "Ｔ").replaceAll("U", "Ｕ")
					.replaceAll("V", "Ｖ").replaceAll("W", "Ｗ").replaceAll("X", "Ｘ")
					.replaceAll("Y", "Ｙ").replaceAll("Z", "Ｚ");
			// The ASCII comma, dot, question mark, exclamation mark, colon and semicolon become
			// their full-width forms; any other punctuation is left as it is.
			s = s.replaceAll(",", "，").replaceAll("，", "，").replaceAll("\\.", "．")
					.replaceAll("。", "。").replaceAll("\\?", "？").replaceAll("？", "？")
					.replaceAll("!", "！").replaceAll("！", "！").replaceAll(":", "：")
					.replaceAll("：", "：").replaceAll(";", "；").replaceAll("；", "；");
		} catch (Exception e) {
		}
		return s;
	}
	
	

    /*在所有标点符号后添加空格
     * */
    public  static String  StrAddBlank(String inputStr){
		String s = "";
		try {
			// Half-width and full-width marks each get one trailing space and 、 gets two, so
			// "a,b。c" becomes "a, b。 c"; spaces already present are kept, so "a, b" turns into "a,
			// b".
			s = inputStr.replaceAll(",", ", ").replaceAll("，", "， ").replaceAll("\\.", ". ")
					.replaceAll("。", "。 ").replaceAll("\\?", "? ").replaceAll("？", "？ ")
					.replaceAll("!", "! ").replaceAll("！", "！ ").replaceAll(":", ": ")
					.replaceAll("：", "： ").replaceAll(";", "; ").replaceAll("；", "； ")
					.replaceAll("、", "、  ")
					;
       } catch (Exception e) {
       }
       return s;
    }
}
