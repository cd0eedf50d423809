package com.lorraro.utils;

import android.content.Context;

import com.lorraro.lehui.domin.AdPicInfo;

import java.util.List;

/**
 * 广告图片画廊适配器
 */
public class GalleryAdAdapter extends GalleryAdapter {

	private List<AdPicInfo> adList;

	public GalleryAdAdapter(Context context, List<AdPicInfo> adList) {
		super(context, adList);
		this.adList = adList;
	}

	protected String getImageSrc(int position) {
		return adList.get(position).getImgSrc();
	}
}
