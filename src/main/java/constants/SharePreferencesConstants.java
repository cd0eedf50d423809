package constants;

/**
 * SharePreferences工具用到的常量
 */
public class SharePreferencesConstants {
	// 登录页面共享数据标示
	public static final String SHARE_LOGIN_TAG = "MAP_SHARE_LOGIN_TAG";
	// 登录用户用户名
	public static final String SHARE_LOGIN_USERNAME = "MAP_LOGIN_USERNAME";
	// 登录用户登录密码
	public static final String SHARE_LOGIN_PASSWORD = "MAP_LOGIN_PASSWORD";
	// 登录用户ID
	public static final String SHARE_LOGIN_USERID = "MAP_LOGIN_USERID";
}
