/*
 * Gallery adapter for the ad list. GalleryAdapter builds the views, and only the image address
 * comes from AdPicInfo.getImgSrc instead.
 */
package com.lorraro.utils;

import android.content.Context;

import com.lorraro.lehui.domin.AdPicInfo;

import java.util.List;

/**
 * 广告图片画廊适配器
 */
public class GalleryAdAdapter extends GalleryAdapter {

	public GalleryAdAdapter(Context context, List<AdPicInfo> adList) {
		super(context, adList);
	}

	protected String getImageSrc(int position) {
		return ((AdPicInfo) getItem(position)).getImgSrc();
	}
}
