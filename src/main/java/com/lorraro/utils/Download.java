/*
 * Fetches a URL through the shared HttpClient, reads the whole body into memory and decodes it as
 * a bitmap. Any exception, a timeout included, is printed and gives null.
 */
package com.lorraro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 下载网络图片
 */
public class Download {

	/**
	 * 取不到或无法解码时返回null
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		try {
			byte[] data = EntityUtils.toByteArray(CustomerHttpClient.getHttpClient()
					.execute(new HttpGet(url)).getEntity());
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			System.out.println("下载图片出错" + e.getMessage());
			return null;
		}
	}
}
