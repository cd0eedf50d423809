/*
 * Exercises both launchers and the buttons of the main screen. server() runs Host.start before
 * each test, which sets up the proxy and the check against network use on the main thread. The
 * splash test follows the intent SplashActivity starts and then reads the channel and ad lists
 * that LoadSystemResourceHandle holds statically. The main-screen test reads the extras of the
 * IndexActivity intent and the intents of the other buttons without settling, since those starts
 * happen on the click itself.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorraro.lehui.domin.TypeInfo;
import com.lorraro.utils.DateUtil;

import constants.SharePreferencesConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: both starts load channels and ads from the server and open the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void server() throws Exception {
		Host.start();
	}

	@Test
	public void splashLoadsChannelsAndAdsThenOpensMain() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = Host.awaitStarted(splash);
		assertEquals(LaunchMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The sleep and one more idle pass give any late task a chance to start a second activity,
		// and none may appear.
		Thread.sleep(200);
		Host.idleUntil(() -> true);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The server's system resource answer lists eight channels and three ads.
		assertEquals(8, LoadSystemResourceHandle.getTypeList().size());
		assertEquals("两会热点", LoadSystemResourceHandle.getTypeList().get(0).getName());
		assertEquals(3, LoadSystemResourceHandle.getAdList().size());
	}

	@Test
	public void welcomeShowsCityDateAndProgressThenOpensMain() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("城市：北京", ((TextView) welcome.findViewById(R.id.city)).getText().toString());
		assertEquals(DateUtil.formatDateToDefaultString(new Date()),
				((TextView) welcome.findViewById(R.id.today)).getText().toString());
		Intent next = Host.awaitStarted(welcome);
		assertEquals(LaunchMainActivity.class.getName(), next.getComponent().getClassName());
		// awaitStarted returns only after the welcome screen has started the main screen, and by
		// then the progress bar is expected to read 100.
		assertEquals(100, ((ProgressBar) welcome.findViewById(R.id.splash_progressbar)).getProgress());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mainOpensSectionsWithTheirChannelsAndTheOtherJobs() throws Exception {
		LaunchMainActivity main = Host.launchMain();
		main.findViewById(R.id.bt_product).performClick();
		Intent index = shadowOf(main).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
		// The product section is sent as Type 3 and receives only the channels of that type, here
		// two of the eight.
		assertEquals("3", index.getStringExtra("Type"));
		List<String> names = new ArrayList<String>();
		for (TypeInfo info : (List<TypeInfo>) index.getSerializableExtra("TypeList")) {
			names.add(info.getName());
		}
		assertEquals(List.of("家用电器", "Digital"), names);
		assertEquals(3, ((List<?>) index.getSerializableExtra("ADList")).size());

		// The collection button passes the stored user id as the userId extra, so one is saved
		// first; commit writes synchronously, so the click that follows sees it.
		main.getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, 0).edit()
				.putString(SharePreferencesConstants.SHARE_LOGIN_USERID, "1").commit();
		main.findViewById(R.id.bt_collection).performClick();
		Intent collection = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectionViewActivity.class.getName(), collection.getComponent().getClassName());
		assertEquals("1", collection.getStringExtra("userId"));
		// Each getNextStartedActivity call takes one intent off the queue, so the search and login
		// intents are read in click order.
		main.findViewById(R.id.bt_search).performClick();
		assertEquals(SearchViewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.bt_login).performClick();
		assertEquals(LoginViewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
