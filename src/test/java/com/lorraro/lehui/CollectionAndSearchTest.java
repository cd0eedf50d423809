/*
 * Robolectric tests that start from the main menu: the collection screen for a logged-in user, the
 * search with its scope dialog, and the search menu. Each test checks the rows a list shows and
 * the detail screen that a row tap starts, including the Type or href extra that screen receives.
 */
package com.lorraro.lehui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import constants.SharePreferencesConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: a user's collection in four channels, and the search. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAndSearchTest {

	@Test
	public void collectionListsEachChannelAndOpensTheDetailOfTheType() throws Exception {
		LaunchMainActivity main = Host.launchMain();
		// Stored before the tap, since the main menu reads the user id only when the collection
		// button is clicked.
		main.getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, 0).edit()
				.putString(SharePreferencesConstants.SHARE_LOGIN_USERID, "1").commit();
		CollectionViewActivity collection = Host.open(main, R.id.bt_collection, CollectionViewActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.index_listView);
		LinearLayout channels = (LinearLayout) collection.findViewById(R.id.chanel_scroll_linearLayout);
		// titles over ten characters keep nine; a row without a picture shows none, not the one above
		assertEquals(List.of("两会代表热议民生话...", "政府工作报告要点解..."), Host.rows(list, "ItemTitle"));
		assertEquals(List.of("http://203.0.113.10/upload/sourcePicSmall/r101.jpg", ""), Host.rows(list, "ItemImage"));

		String[] titles = { "地铁新线年底开通", "智能冰箱 BCD-...", "老北京餐饮有限公司" };
		Class<?>[] screens = { ContentViewActivity.class, ProductViewActivity.class, EnterpriseViewActivity.class };
		for (int i = 0; i < 3; i++) {
			// Child 0 is left alone. Children 1 to 3 are expected to show types 2 to 4, so i + 2
			// is the Type the detail intent must carry.
			channels.getChildAt(i + 1).performClick();
			Host.settle();
			assertEquals(List.of(titles[i]), Host.rows(list, "ItemTitle"));
			list.performItemClick(null, 0, 0);
			// Each tap starts one detail screen, taken off the queue here so the next pass sees
			// only its own.
			Intent detail = shadowOf(collection).getNextStartedActivity();
			assertEquals(screens[i].getName(), detail.getComponent().getClassName());
			assertEquals(String.valueOf(i + 2), detail.getStringExtra("Type"));
		}
	}

	@Test
	public void searchAsksTheScopeListsMatchesAndOpensTheDetail() throws Exception {
		SearchViewActivity search = Host.open(Host.launchMain(), R.id.bt_search, SearchViewActivity.class);
		((EditText) search.findViewById(R.id.search_text)).setText("市");
		search.findViewById(R.id.bt_search).performClick();
		// The search button asks for a scope in a dialog before it lists anything.
		AlertDialog scope = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("热门专题", shadowOf(scope).getItems()[0].toString());
		// Item 1 is the second scope. The match it lists opens the news detail with a type=2 href.
		shadowOf(scope).clickOnItem(1);
		Host.settle();
		ListView list = (ListView) search.findViewById(R.id.index_listView);
		assertEquals(List.of("央行发布最新利率"), Host.rows(list, "ItemTitle"));
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ContentViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://203.0.113.10/interface/getResDetail.do?resId=211&type=2", detail.getStringExtra("href"));

		search.findViewById(R.id.bt_search).performClick();
		// A second search with scope 3 lists only the company, which opens the company detail.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Host.settle();
		assertEquals(List.of("老北京餐饮有限公司"), Host.rows(list, "ItemTitle"));
		list.performItemClick(null, 0, 0);
		assertEquals(EnterpriseViewActivity.class.getName(),
				shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchMenuOffersItsFourItems() throws Exception {
		SearchViewActivity search = Host.open(Host.launchMain(), R.id.bt_search, SearchViewActivity.class);
		Menu menu = new RoboMenu(search);
		search.onCreateOptionsMenu(menu);
		assertEquals("刷新", menu.getItem(0).getTitle().toString());
		assertEquals("帮助", menu.getItem(3).getTitle().toString());
		// Item 1 shows a toast and item 2 shows none, so the count stays at one.
		search.onOptionsItemSelected(menu.getItem(1));
		assertEquals("this is1", ShadowToast.getTextOfLatestToast());
		search.onOptionsItemSelected(menu.getItem(2));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
