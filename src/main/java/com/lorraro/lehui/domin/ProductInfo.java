/*
 * Product detail record read by ProductViewActivity. The create date is stored as a Date and
 * exchanged as text in FORMAT_CREATE_DATE, whose first ten characters are the yyyy-MM-dd part the
 * screen shows. A blank or unparseable date becomes null, and so does the text read back. picList
 * stays null unless set.
 */
package com.lorraro.lehui.domin;

import java.util.Date;
import java.util.List;

/**产品信息*/
public class ProductInfo extends BaseEntity {

	public static final String FORMAT_CREATE_DATE = "yyyy-MM-dd HH:mm:ss";

	private Long id;
	private Long typeId;
	private String name;
	private String introduction;
	private String href;
	private Date createDate;
	private List<PicInfo> picList;

	public Long getId() {
		return id;
	}

	public void setId(Long value) {
		this.id = value;
	}

	public void setTypeId(Long value) {
		this.typeId = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String value) {
		this.introduction = value;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
	}

	public String getCreateDateString() {
		return date2String(this.createDate, FORMAT_CREATE_DATE);
	}

	public void setCreateDateString(String value) {
		this.createDate = string2Date(value, FORMAT_CREATE_DATE, Date.class);
	}

	public List<PicInfo> getPicList() {
		return picList;
	}

	public void setPicList(List<PicInfo> value) {
		this.picList = value;
	}
}
