/*
 * Covers the StringUtils conversions, the picture tasks with ItemAdapter, and the decoding in
 * HttpUtils. The picture and HTTP tests call Host.start first. Picture tasks run on Host's
 * background executor only while idleUntil or settle drives it, and direct HTTP calls go through
 * offMain so that they leave the main thread.
 */
package com.lorraro.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorraro.lehui.Host;
import com.lorraro.lehui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 15, 17 and 18: string conversions, pictures into views, and fetching answers. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static final String PICTURE = "http://203.0.113.10/upload/sourcePic/r101.jpg";

	@Test
	public void stringsTurnFullWidthAndGetBlanksAfterPunctuation() {
		// Half-width letters become full width, and a letter that is already full width is kept.
		// In the third case the Chinese character and the space pass through unchanged.
		assertEquals("ａｂｃ", StringUtils.BQchange("abc"));
		assertEquals("ａ", StringUtils.BQchange("ａ"));
		assertEquals("ａ中 ｂ", StringUtils.BQchange("a中 b"));
		// B2QChange also turns digits and the listed punctuation into full width, and the
		// ideographic full stop is left as it is.
		assertEquals("Ａｚ１０，．？！：；。", StringUtils.B2QChange("Az10,.?!:;。"));
		// StrAddBlank puts one blank after the comma and after the full stop, and two after the
		// enumeration comma.
		assertEquals("a, b。 c、  d", StringUtils.StrAddBlank("a,b。c、d"));
	}

	@Test
	public void imageTasksPutTheServersPictureIntoTheirViews() throws Exception {
		Host.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ImageView down = new ImageView(activity);
		// Both tasks read the picture URL from the view's tag, so the tag is set before execute.
		down.setTag(PICTURE);
		new downImageTask().execute(down);
		final ImageView canvas = new ImageView(activity);
		canvas.setTag(PICTURE);
		new CanvasImageTask().execute(canvas);
		Host.idleUntil(() -> down.getDrawable() != null && canvas.getDrawable() != null);
		assertEquals(96, down.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void itemAdapterRowsShowTextAndHideTheMissingPicture() throws Exception {
		Host.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (String image : new String[] { PICTURE, "" }) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", image);
			item.put("ItemTitle", "标题" + items.size());
			item.put("ItemText", "内容");
			items.add(item);
		}
		ItemAdapter adapter = new ItemAdapter(activity, items);
		ListView parent = new ListView(activity);
		View withPicture = adapter.getView(0, null, parent);
		View without = adapter.getView(1, null, parent);
		assertEquals("标题1", ((TextView) without.findViewById(R.id.ItemTitle)).getText().toString());
		// The row with an empty image string gets a width of 0 on its picture view, which hides
		// it, while the row with a URL keeps a positive width.
		assertEquals(0, without.findViewById(R.id.ItemImage).getLayoutParams().width);
		assertTrue(withPicture.findViewById(R.id.ItemImage).getLayoutParams().width > 0);
		// Asking again for position 0 without a convertView returns the same View object the
		// adapter built first.
		assertEquals(withPicture, adapter.getView(0, null, parent));

		// a row whose picture task is cancelled never shows it, while another row's arrives
		ItemAdapter cancelled = new ItemAdapter(activity, items);
		final ImageView stopped = (ImageView) cancelled.getView(0, null, parent).findViewById(R.id.ItemImage);
		// The cancelled adapter's task for row 0 is stopped before it runs, while the other
		// adapter's row 0 still loads its picture. After a pause and another idle pass the stopped
		// view must still be empty.
		cancelled.cancellVanvasTask();
		final ImageView shown = (ImageView) withPicture.findViewById(R.id.ItemImage);
		Host.idleUntil(() -> shown.getDrawable() != null);
		Thread.sleep(300);
		Host.idleUntil(() -> true);
		assertNull(stopped.getDrawable());
	}

	@Test
	public void httpUtilsDecodesTheAnswerOnlyInTheGivenEncoding() throws Exception {
		Host.start();
		final String comments = "http://203.0.113.10/interface/getCommentList.do?type=1&resId=101";
		Host.offMain(() -> {
			assertTrue(HttpUtils.getContent(comments, "UTF-8").contains("写得很好"));
			// Without an encoding the Chinese text is lost. Turning the raw answer back into
			// ISO-8859-1 bytes and passing them to Charsets.encode with UTF-8 reproduces the UTF-8
			// answer.
			String raw = HttpUtils.getContent(comments);
			assertFalse(raw.contains("写得很好"));
			assertEquals(HttpUtils.getContent(comments, "UTF-8"), Charsets.encode(raw.getBytes(Charsets.ISO8859_1), "UTF-8"));
			// A call the server does not know yields an empty string rather than an exception.
			assertEquals("", HttpUtils.getContent("http://203.0.113.10/interface/missing.do", "UTF-8"));
			return null;
		});
	}
}
