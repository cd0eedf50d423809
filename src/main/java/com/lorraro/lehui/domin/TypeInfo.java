/*
 * Channel record parsed at startup. LaunchMainActivity picks the channels for a section by
 * comparing types, as text, with the section number.
 */
package com.lorraro.lehui.domin;

/**资源分类（频道）信息*/
public class TypeInfo extends BaseEntity {

	private Long id;
	private String name;
	//分类的资源类型，1至4
	private Long types;
	private String href;

	public void setId(Long value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public Long getTypes() {
		return types;
	}

	public void setTypes(Long value) {
		this.types = value;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
	}
}
