/*
 * Checks the login screen against the server. fill launches the app, opens the login screen with
 * the main screen's login button, and types the username, the password and a fixed phone number.
 * Each test then clicks login or register and settles the background request. It then reads the
 * SharedPreferences file named by SHARE_LOGIN_TAG or the latest toast.
 */
package com.lorraro.lehui;

import android.content.SharedPreferences;
import android.widget.EditText;

import constants.SharePreferencesConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: logging in and registering write the login preferences the detail screens read. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewActivityTest {

	private static LoginViewActivity fill(String username, String password) throws Exception {
		// R.id.bt_login serves twice: on the main screen it opens this activity, and inside it the
		// same id is the login button the tests click.
		LoginViewActivity login = Host.open(Host.launchMain(), R.id.bt_login, LoginViewActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		((EditText) login.findViewById(R.id.mobile_phone)).setText("13900000000");
		return login;
	}

	private static SharedPreferences prefs(LoginViewActivity login) {
		return login.getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, 0);
	}

	@Test
	public void loginStoresTheUserAndCloses() throws Exception {
		LoginViewActivity login = fill("demo", "demo123");
		login.findViewById(R.id.bt_login).performClick();
		Host.settle();
		// The empty default makes a missing key fail the equality check instead of returning null.
		assertEquals("1", prefs(login).getString(SharePreferencesConstants.SHARE_LOGIN_USERID, ""));
		assertEquals("demo", prefs(login).getString(SharePreferencesConstants.SHARE_LOGIN_USERNAME, ""));
		assertEquals("demo123", prefs(login).getString(SharePreferencesConstants.SHARE_LOGIN_PASSWORD, ""));
		assertTrue(login.isFinishing());
	}

	@Test
	public void failedLoginOrTakenNameToastsAndKeepsTheScreen() throws Exception {
		LoginViewActivity login = fill("demo", "wrong");
		login.findViewById(R.id.bt_login).performClick();
		Host.settle();
		assertEquals("登录失败，请检查用户名和密码", ShadowToast.getTextOfLatestToast());
		// Registering the name demo, which the server already knows, is expected to fail as well,
		// so after both attempts no user id may be stored.
		login.findViewById(R.id.bt_register).performClick();
		Host.settle();
		assertEquals("注册失败，用户名可能已被使用", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(prefs(login).contains(SharePreferencesConstants.SHARE_LOGIN_USERID));
	}

	@Test
	public void registerStoresTheNewUsersId() throws Exception {
		// System.nanoTime makes the name new on every run, so registration succeeds even though
		// the server process is shared by every test in the JVM.
		LoginViewActivity login = fill("新用户" + System.nanoTime(), "secret");
		login.findViewById(R.id.bt_register).performClick();
		Host.settle();
		// Only the form of the id is checked, since the server assigns it.
		assertTrue(prefs(login).getString(SharePreferencesConstants.SHARE_LOGIN_USERID, "").matches("\\d+"));
		assertTrue(login.isFinishing());
	}
}
