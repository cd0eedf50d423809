/*
 * Robolectric tests that open each detail screen directly with an href and a Type extra, as a list
 * row would. They check the fields each screen fills from the server response, the login hint or
 * screens its comment buttons start, sharing, the gallery, and the comment form end to end. The
 * screens read the login state from preferences in onCreate, so tests log in before opening a
 * screen.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import constants.SharePreferencesConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 to 9: the news, company and product details, their comments and the comment form. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	@Before
	public void server() throws Exception {
		Host.start();
	}

	private static <T extends Activity> T detail(Class<T> screen, String resId, String type) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
		it.putExtra("href", "http://203.0.113.10/interface/getResDetail.do?resId=" + resId + "&type=" + type);
		it.putExtra("Type", type);
		// setup drives the activity through create, start and resume before the test waits for the
		// content.
		T opened = Robolectric.buildActivity(screen, it).setup().get();
		Host.settle();
		return opened;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void logIn(String userId) {
		// Writes only the user id. Screens opened after this call treat the user as logged in.
		RuntimeEnvironment.getApplication().getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, 0)
				.edit().putString(SharePreferencesConstants.SHARE_LOGIN_USERID, userId).commit();
	}

	@Test
	public void newsShowsItsItemAndAsksToLogInBeforeComments() throws Exception {
		ContentViewActivity news = detail(ContentViewActivity.class, "101", "1");
		assertEquals("两会代表热议民生话题：教育、医疗与养老保障", text(news, R.id.txtTitle));
		assertEquals("2026-12-01 新华社", text(news, R.id.txtdate));
		assertTrue(text(news, R.id.tv_text).startsWith("代表们围绕教育公平"));
		assertEquals("http://203.0.113.10/upload/sourcePic/r101.jpg", news.findViewById(R.id.iv_box).getTag());

		// Without a stored id, both comment buttons show the login hint, two toasts in all, and
		// start nothing.
		news.findViewById(R.id.bt_one).performClick();
		news.findViewById(R.id.bt_two).performClick();
		assertEquals("请先登陆系统！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(news).getNextStartedActivity());

		news.findViewById(R.id.bt_three).performClick();
		Intent share = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		// The share link's title is the headline, a space and the start of the body, decoded back
		// from the query.
		assertTrue(share.getData().getQueryParameter("title").startsWith("两会代表热议民生话题：教育、医疗与养老保障 代表们"));
	}

	@Test
	public void loggedInUserReadsAndAddsComments() throws Exception {
		logIn("1");
		ContentViewActivity news = detail(ContentViewActivity.class, "101", "1");
		CommentViewActivity comments = Host.open(news, R.id.bt_one, CommentViewActivity.class);
		// Comment rows show the comment text followed by -demo.
		assertEquals("写得很好，期待落实。-demo",
				Host.rows((ListView) comments.findViewById(R.id.index_listView), "ItemText").get(0));

		AddCommentViewActivity add = Host.open(news, R.id.bt_two, AddCommentViewActivity.class);
		// the server refuses an empty comment: the form says so and stays open
		add.findViewById(R.id.bt_add_comment).performClick();
		Host.settle();
		assertEquals("评论失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());
		((EditText) add.findViewById(R.id.comment_text)).setText("数据很详实 & 清楚");
		// The & must reach the server intact, and a successful post opens the comment list.
		comments = Host.open(add, R.id.bt_add_comment, CommentViewActivity.class);
		assertTrue(Host.rows((ListView) comments.findViewById(R.id.index_listView), "ItemText")
				.contains("数据很详实 & 清楚-demo"));
	}

	@Test
	public void companyShowsDateOfTenCharactersPicturesAndItsComments() throws Exception {
		logIn("1");
		EnterpriseViewActivity company = detail(EnterpriseViewActivity.class, "401", "4");
		assertEquals("老北京餐饮有限公司", text(company, R.id.txtTitle));
		// Only the first ten characters of the create date are shown.
		assertEquals("2025-06-18", text(company, R.id.txtdate));
		assertTrue(text(company, R.id.tv_text).startsWith("成立于一九九八年"));
		Gallery gallery = (Gallery) company.findViewById(R.id.gallery_ad);
		assertEquals(2, gallery.getAdapter().getCount());
		// Position 1 opens the second picture's file path.
		gallery.performItemClick(null, 1, 0);
		assertEquals("http://203.0.113.10/upload/sourcePic/r401b.jpg",
				shadowOf(company).getNextStartedActivity().getDataString());
		// back from the picture, the dialog shown for the tap is gone
		new Instrumentation().callActivityOnRestart(company);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		company.findViewById(R.id.bt_one).performClick();
		Intent comments = shadowOf(company).getNextStartedActivity();
		// The comment list gets the company id as text, with resource type "4".
		assertEquals("401", comments.getStringExtra("resourceId"));
		assertEquals("4", comments.getStringExtra("resourceType"));
	}

	@Test
	public void productShowsItsDetailAndCommentsUnderTypeThree() throws Exception {
		ProductViewActivity product = detail(ProductViewActivity.class, "301", "3");
		assertEquals("智能冰箱 BCD-500", text(product, R.id.txtTitle));
		assertEquals("2026-10-01", text(product, R.id.txtdate));
		assertEquals("五百升大容量，变频节能，支持手机远程控温。", text(product, R.id.tv_text));
		assertEquals(2, ((Gallery) product.findViewById(R.id.gallery_ad)).getAdapter().getCount());
		// Not logged in yet, so the add button only shows the hint.
		product.findViewById(R.id.bt_two).performClick();
		assertEquals("请先登陆系统！", ShadowToast.getTextOfLatestToast());

		// The buttons are chosen in onCreate, so after logging in the product screen has to be
		// opened again.
		logIn("1");
		product = detail(ProductViewActivity.class, "301", "3");
		AddCommentViewActivity add = Host.open(product, R.id.bt_two, AddCommentViewActivity.class);
		((EditText) add.findViewById(R.id.comment_text)).setText("很省电");
		CommentViewActivity comments = Host.open(add, R.id.bt_add_comment, CommentViewActivity.class);
		assertEquals("很省电-demo", Host.rows((ListView) comments.findViewById(R.id.index_listView), "ItemText").get(0));
	}
}
