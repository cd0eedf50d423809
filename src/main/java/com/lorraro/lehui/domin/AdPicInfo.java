/*
 * Ad picture record parsed at startup. imgSrc is the address shown in the ad gallery, and newsId
 * with newsTypes identify the resource the ad leads to.
 */
package com.lorraro.lehui.domin;

/**广告图片信息：指向一条资源*/
public class AdPicInfo extends BaseEntity {

	private long newsId;
	private long newsTypes;
	private String imgSrc;

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long value) {
		this.newsId = value;
	}

	public long getNewsTypes() {
		return newsTypes;
	}

	public void setNewsTypes(long value) {
		this.newsTypes = value;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String value) {
		this.imgSrc = value;
	}
}
