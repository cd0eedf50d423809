/*
 * Credentials typed on the login screen. The server calls receive the whole record, and after a
 * success the username and password are written to the login preferences.
 */
package com.lorraro.lehui.domin;

/**用户信息*/
public class User extends BaseEntity {

	private String username;
	private String password;
	private String mobilePhone;

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String value) {
		this.mobilePhone = value;
	}
}
