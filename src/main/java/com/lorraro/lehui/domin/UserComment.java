/*
 * Plain data holder for one user comment: an id, title, content, creator, creation time, and the
 * id and numeric type of the resource it is attached to, plus four display names that are set
 * separately from each other. The ALIAS_ constants hold Chinese labels for the table and its
 * columns. The creation time can also be read or written as text through getCdateString and
 * setCdateString. These pass FORMAT_CDATE to the date2String and string2Date helpers inherited
 * from BaseEntity, so text and Date are two views of the one cdate field.
 */
package com.lorraro.lehui.domin;

import java.util.Date;

/**用户评论信息*/
public class UserComment extends BaseEntity {

	public static final String TABLE_ALIAS = "用户评论信息";
	public static final String ALIAS_ID = "评论信息ID";
	public static final String ALIAS_CREATOR = "创建者";
	public static final String ALIAS_CDATE = "创建时间";
	/**
	 * The same pattern is used in both directions, so text produced by getCdateString has the
	 * shape that setCdateString is given back.
	 */
	public static final String FORMAT_CDATE = "yyyy-MM-dd HH:mm:ss";
	public static final String ALIAS_CONTENT = "评论内容";
	public static final String ALIAS_TITLE = "评论标题";
	public static final String ALIAS_RESOURCE_ID = "评论资源ID";
	public static final String ALIAS_RESOURCE_TYPE = "评论资源类型";
	public static final String ALIAS_RESOURCE_TITLE = "资源标题";
	
	private Long id;
	private String content;
	private String title;
	private Date cdate;
	private String creator;
	//资源ID
	private Long resourceId;
	//资源类型
	private Long resourceType;
	private String userName;
	private String newsName;
	private String productName;
	private String enterpriseName;
	
	public String getUserName() {
		return userName;
	}



	public void setUserName(String userName) {
		this.userName = userName;
	}



	public String getNewsName() {
		return newsName;
	}



	public void setNewsName(String newsName) {
		this.newsName = newsName;
	}



	public String getProductName() {
		return productName;
	}



	public void setProductName(String productName) {
		this.productName = productName;
	}



	public String getEnterpriseName() {
		return enterpriseName;
	}



	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}



	public void setId(Long value) {
		this.id = value;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setResourceId(Long value) {
		this.resourceId = value;
	}
	
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceType(Long value) {
		this.resourceType = value;
	}
	
	public Long getResourceType() {
		return resourceType;
	}
	
	public void setTitle(String value) {
		this.title = value;
	}
	
	public String getTitle() {
		return title;
	}
	public void setContent(String value) {
		this.content = value;
	}
	
	public String getContent() {
		return content;
	}
	
	/**
	 * Derived from cdate on every call, so it follows the latest setCdate or setCdateString;
	 * nothing is cached.
	 */
	public String getCdateString() {
		return date2String(this.getCdate(), UserComment.FORMAT_CDATE);
	}
	
	/**
	 * Writes through setCdate, so the Date field stays the only stored form of the time.
	 */
	public void setCdateString(String value) {
		this.setCdate(string2Date(value, UserComment.FORMAT_CDATE, Date.class));
	}
	
	public void setCdate(Date value) {
		this.cdate = value;
	}
	
	public Date getCdate() {
		return cdate;
	}
	
	public void setCreator(String value) {
		this.creator = value;
	}
	
	public String getCreator() {
		return creator;
	}

}
