/*
 * Login and registration screen. Both buttons read the three fields into a User, ask the server
 * for a user id on a background thread and hand the answer to saveLogin on the main thread. A
 * non-blank id is stored with the username and password in the login preferences, where other
 * screens read the user id, and the screen closes. A null or blank id shows that button's failure
 * text and leaves the form open.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorraro.lehui.domin.User;
import com.lorraro.utils.ResultXmlUtils;

import constants.SharePreferencesConstants;

/**
 * 登录与注册：取得用户ID后存入登录共享数据并关闭界面
 */
public class LoginViewActivity extends Activity {

	private EditText username;
	private EditText password;
	private EditText mobilePhone;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		mobilePhone = (EditText) findViewById(R.id.mobile_phone);
		findViewById(R.id.bt_login).setOnClickListener(doLogin);
		findViewById(R.id.bt_register).setOnClickListener(doRegister);
	}

	private User readUser() {
		User user = new User();
		user.setUsername(username.getText().toString());
		user.setPassword(password.getText().toString());
		user.setMobilePhone(mobilePhone.getText().toString());
		return user;
	}

	private void saveLogin(User user, String userId, String failure) {
		if (userId == null || userId.trim().equals("")) {
			Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
			return;
		}
		// commit writes the values before finish runs, so the next screen that reads the
		// preferences finds the new id.
		getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, MODE_PRIVATE).edit()
				.putString(SharePreferencesConstants.SHARE_LOGIN_USERNAME, user.getUsername())
				.putString(SharePreferencesConstants.SHARE_LOGIN_PASSWORD, user.getPassword())
				.putString(SharePreferencesConstants.SHARE_LOGIN_USERID, userId).commit();
		finish();
	}

	/** 在后台线程向服务器取得用户ID，再在主线程上保存或提示 */
	private abstract class UserIdTask extends AsyncTask<Void, Void, String> {
		/**
		 * This runs when the task is constructed, on the main thread at click time, so the views
		 * are read there and not in doInBackground.
		 */
		final User user = readUser();
		private final String failure;

		UserIdTask(String failure) {
			this.failure = failure;
		}

		protected void onPostExecute(String userId) {
			saveLogin(user, userId, failure);
		}
	}

	private View.OnClickListener doLogin = new View.OnClickListener() {
		public void onClick(View v) {
			new UserIdTask("登录失败，请检查用户名和密码") {
				protected String doInBackground(Void... none) {
					return ResultXmlUtils.getLoginUserId(user);
				}
			}.execute();
		}
	};

	private View.OnClickListener doRegister = new View.OnClickListener() {
		public void onClick(View v) {
			new UserIdTask("注册失败，用户名可能已被使用") {
				protected String doInBackground(Void... none) {
					return ResultXmlUtils.getRegisterUserId(user);
				}
			}.execute();
		}
	};
}
