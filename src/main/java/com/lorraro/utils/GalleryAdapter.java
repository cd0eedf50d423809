/*
 * Gallery adapter over an untyped list. getView asks getImageSrc for the address at each position,
 * and by default that casts the item to PicInfo. A list of any other type needs a subclass that
 * overrides getImageSrc, as GalleryAdAdapter does.
 */
package com.lorraro.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lorraro.lehui.domin.PicInfo;

import java.util.List;

/**
 * 图片画廊适配器：每项一张图片，由downImageTask异步加载
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private List<?> list;

	public GalleryAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	/** 第position项的图片地址 */
	protected String getImageSrc(int position) {
		return ((PicInfo) list.get(position)).getFilePath();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view on every call, with convertView unused, so nothing from a recycled view
		// carries over.
		ImageView imageView = new ImageView(context);
		// 160 pixels wide and as tall as the gallery.
		imageView.setLayoutParams(new Gallery.LayoutParams(160, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String src = getImageSrc(position);
		// A null or blank address leaves the image empty and starts no task.
		if (src != null && src.trim().length() > 0) {
			imageView.setTag(src);
			new downImageTask().execute(imageView);
		}
		return imageView;
	}
}
