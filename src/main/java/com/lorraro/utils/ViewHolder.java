/*
 * Holder for one list row's views, filled once when ItemAdapter inflates the row and stored as the
 * row view's tag, so the views can be found again without findViewById. The fields are public, so
 * the getters and setters and direct field access reach the same data.
 */
package com.lorraro.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图缓存
 */
public final class ViewHolder{
	/**
	 * Image view whose tag carries the download URL for downImageTask, and whose width is set to
	 * zero when a row has no image.
	 */
	public ImageView  headimg;
	public TextView tittle;
	public TextView textContent;
	public String content_text;
	public String tittle_text;
	private String imageUrl;
	public String imgurl;
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getTittle_text() {
		return tittle_text;
	}
	public void setTittle_text(String tittle_text) {
		this.tittle_text = tittle_text;
	}
	public String getContent_text() {
		return content_text;
	}
	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public ImageView getHeadimg() {
		return headimg;
	}
	public void setHeadimg(ImageView headimg) {
		this.headimg = headimg;
	}
	public TextView getTittle() {
		return tittle;
	}
	public void setTittle(TextView tittle) {
		this.tittle=tittle;
	}
	public TextView getTextContent() {
		return textContent;
	}
	public void setTextContent(TextView textContent) {
		this.textContent=textContent;
	}

}
