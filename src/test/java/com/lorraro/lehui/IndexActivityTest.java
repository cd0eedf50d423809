/*
 * Drives IndexActivity through Host. Each test launches the app to the main screen and clicks a
 * section button; Host.open builds IndexActivity from the intent that click starts and settles its
 * loads. The test then reads the channel bar's LinearLayout children, the ListView rows through
 * Host.rows, and the intents that taps start. Scrolls and channel taps are followed by
 * Host.settle, because their loads run as background tasks that only Host runs. Item and gallery
 * taps start their activity at once, so getNextStartedActivity is read straight after them.
 */
package com.lorraro.lehui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a section with its channel bar, ad gallery, paged item list and detail links. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	/**
	 * Takes a section button id, not a section type, and clicks it on a freshly launched main
	 * screen, so each call starts the app again.
	 */
	private static IndexActivity open(int section) throws Exception {
		return Host.open(Host.launchMain(), section, IndexActivity.class);
	}

	private static ListView list(IndexActivity index) {
		return (ListView) index.findViewById(R.id.index_listView);
	}

	/**
	 * Index 0 is the channel shown as selected after the first load, as the first test checks by
	 * its background colour.
	 */
	private static TextView channel(IndexActivity index, int i) {
		return (TextView) ((LinearLayout) index.findViewById(R.id.chanel_scroll_linearLayout)).getChildAt(i);
	}

	@Test
	public void showsChannelBarAndFirstPageWithShortenedRows() throws Exception {
		IndexActivity index = open(R.id.bt_special);
		assertEquals("两会热点", channel(index, 0).getText().toString());
		assertEquals("Tech Focus", channel(index, 1).getText().toString());
		assertEquals(index.getResources().getColor(R.color.sky_blue),
				((ColorDrawable) channel(index, 0).getBackground()).getColor());
		// Only the selected channel carries a ColorDrawable background, and every other channel
		// has none, which is how the later tests detect a change of selection.
		assertNull(channel(index, 1).getBackground());

		List<Object> titles = Host.rows(list(index), "ItemTitle");
		// a row with a picture keeps 12 characters of a longer title, one without keeps up to 16
		assertEquals(List.of("两会代表热议民生话题：教...", "政府工作报告要点解读及未来展望", "代表建议加快城市更新", "委员关注青年就业"), titles);
		String text = (String) Host.rows(list(index), "ItemText").get(0);
		// 67 is 64 kept characters plus the three dots checked next.
		assertEquals(67, text.length());
		assertEquals("...", text.substring(64));
		assertEquals("http://203.0.113.10/upload/sourcePicSmall/r101.jpg", Host.rows(list(index), "ItemImage").get(0));
	}

	@Test
	public void scrollToTheEndLoadsNextPageAndChannelTapStartsAgain() throws Exception {
		IndexActivity index = open(R.id.bt_special);
		AbsListView.OnScrollListener scroll = shadowOf(list(index)).getOnScrollListener();
		// The listener gets both calls: first the position (first visible row 0, 6 rows visible
		// out of 6), then the idle state. Only after both, and a settle, has the page grown from 4
		// rows to 6.
		scroll.onScroll(list(index), 0, 6, 6);
		scroll.onScrollStateChanged(list(index), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle();
		assertEquals(6, Host.rows(list(index), "ItemTitle").size());
		// A further scroll to the end of the 6 rows adds none, so the list stays at the two pages.
		scroll.onScroll(list(index), 0, 8, 8);
		scroll.onScrollStateChanged(list(index), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle();
		assertEquals(6, Host.rows(list(index), "ItemTitle").size());

		// Tapping another channel replaces the rows with that channel's first page instead of
		// appending to them, and removes the highlight from channel 0.
		channel(index, 1).performClick();
		Host.settle();
		assertEquals(List.of("Open source ..."), Host.rows(list(index), "ItemTitle"));
		assertNull(channel(index, 0).getBackground());
		// Position 1 is the second row, and its detail intent carries the resource's detail call
		// as the href extra.
		list(index).performItemClick(null, 1, 0);
		Intent detail = shadowOf(index).getNextStartedActivity();
		assertEquals(ContentViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://203.0.113.10/interface/getResDetail.do?resId=111&type=1", detail.getStringExtra("href"));
	}

	@Test
	public void itemTapOpensTheDetailScreenOfTheSection() throws Exception {
		// The two arrays line up by index, and the expected Type extra is i + 2, so the news,
		// product and enterprise sections pass 2, 3 and 4.
		int[] sections = { R.id.bt_news, R.id.bt_product, R.id.bt_enterprise };
		Class<?>[] screens = { ContentViewActivity.class, ProductViewActivity.class, EnterpriseViewActivity.class };
		for (int i = 0; i < sections.length; i++) {
			IndexActivity index = open(sections[i]);
			list(index).performItemClick(null, 1, 0);
			Intent detail = shadowOf(index).getNextStartedActivity();
			assertEquals(screens[i].getName(), detail.getComponent().getClassName());
			assertEquals(String.valueOf(i + 2), detail.getStringExtra("Type"));
		}
	}

	@Test
	public void adsRotateOnEachLoadAndTapOpensTheAdsDetail() throws Exception {
		IndexActivity index = open(R.id.bt_news);
		Gallery gallery = (Gallery) index.findViewById(R.id.gallery_ad);
		// the server lists ads of resources 101, 301, 401: the first moved to the end
		gallery.performItemClick(null, 0, 0);
		Intent ad = shadowOf(index).getNextStartedActivity();
		assertEquals(ProductViewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://203.0.113.10/interface/getResDetail.do?resId=301&type=3", ad.getStringExtra("href"));

		// After the first load the gallery holds 301, 401, 101. Tapping a channel rotates it once
		// more to 401, 101, 301, so position 0 now opens the enterprise screen and position 1 the
		// news screen.
		channel(index, 1).performClick();
		gallery.performItemClick(null, 0, 0);
		ad = shadowOf(index).getNextStartedActivity();
		assertEquals(EnterpriseViewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("4", ad.getStringExtra("Type"));
		gallery.performItemClick(null, 1, 0);
		assertEquals(ContentViewActivity.class.getName(),
				shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}
}
