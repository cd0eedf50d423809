/*
 * News detail record: title, body, source, link and pictures of one news item. The create date can
 * only be set, as text in FORMAT_CREATE_DATE, and blank or unparseable text leaves it null; typeId
 * likewise has only a setter. picList stays null until setPicList is called, so readers must allow
 * for null.
 */
package com.lorraro.lehui.domin;

import java.util.Date;
import java.util.List;

/**新闻信息*/
public class NewsInfo extends BaseEntity {

	public static final String FORMAT_CREATE_DATE = "yyyy-MM-dd HH:mm:ss";

	private Long id;
	private Long typeId;
	private String title;
	private String content;
	private String source;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String value) {
		this.source = value;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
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
