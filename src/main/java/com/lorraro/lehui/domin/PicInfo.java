/*
 * One picture of a resource. Only filePath can be read back, and the gallery adapter uses it as
 * the image address.
 */
package com.lorraro.lehui.domin;

/**资源图片信息*/
public class PicInfo extends BaseEntity {

	private Long id;
	private String title;
	private String filePath;

	public void setId(Long value) {
		this.id = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String value) {
		this.filePath = value;
	}
}
