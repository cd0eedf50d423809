/*
 * getBitMap ignores its context and returns Download's result, which is null when the image cannot
 * be fetched or decoded.
 */
package com.lorraro.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class ImageUtils {

	public static Bitmap getBitMap(Context context, String url) {
		return Download.getBitmapFromUrl(url);
	}
}
