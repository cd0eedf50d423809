/*
 * Main menu that sends taps on to the other screens. Each of the four section buttons opens
 * IndexActivity with a type from "1" to "4", the channels of that type and the ad list. Both lists
 * come from the static lists that LoadSystemResourceHandle fills at startup, so they hold whatever
 * had loaded when the button was tapped. The collection button passes the stored user id, and
 * search and login just start their screens.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorraro.lehui.domin.AdPicInfo;
import com.lorraro.lehui.domin.TypeInfo;

import constants.SharePreferencesConstants;

import java.util.ArrayList;

/**
 * 主界面：四个栏目、搜索、我的收藏和登录
 */
public class LaunchMainActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_main);
		// 按钮顺序即资源类型"1"至"4"
		int[] sections = { R.id.bt_special, R.id.bt_news, R.id.bt_product, R.id.bt_enterprise };
		for (int i = 0; i < sections.length; i++) {
			// Each listener keeps its own copy of the type, so bt_news always opens type "2".
			final String type = String.valueOf(i + 1);
			findViewById(sections[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openIndex(type);
				}
			});
		}
		findViewById(R.id.bt_search).setOnClickListener(open(SearchViewActivity.class));
		findViewById(R.id.bt_collection).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(LaunchMainActivity.this, CollectionViewActivity.class);
				// The id is read at tap time, not in onCreate, so a login made after this screen
				// opened is seen. With no login the extra is an empty string.
				it.putExtra("userId", getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, MODE_PRIVATE)
						.getString(SharePreferencesConstants.SHARE_LOGIN_USERID, ""));
				startActivity(it);
			}
		});
		findViewById(R.id.bt_login).setOnClickListener(open(LoginViewActivity.class));
	}

	private void openIndex(String type) {
		ArrayList<TypeInfo> channels = new ArrayList<TypeInfo>();
		for (TypeInfo info : LoadSystemResourceHandle.getTypeList()) {
			// The Long type is compared as text, so 3L matches "3", while a null type becomes
			// "null" and matches no section.
			if (type.equals(info.getTypes() + "")) {
				channels.add(info);
			}
		}
		Intent it = new Intent(this, IndexActivity.class);
		it.putExtra("Type", type);
		it.putExtra("TypeList", channels);
		it.putExtra("ADList", new ArrayList<AdPicInfo>(LoadSystemResourceHandle.getAdList()));
		startActivity(it);
	}

	private View.OnClickListener open(final Class<?> screen) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LaunchMainActivity.this, screen));
			}
		};
	}
}
