/*
 * Tests the parsers of the XML answers, the SAX list handlers and the login calls. Requests to the
 * server go through Host.offMain, because Host makes any HTTP request on the main looper thread
 * throw NetworkOnMainThreadException; parsing alone stays on the test thread. Two tests feed XML
 * strings built in the test, so the parsers' filtering rules can be checked without the server:
 * which blocks, item types and pictures they keep.
 */
package com.lorraro.utils;

import com.lorraro.lehui.Host;
import com.lorraro.lehui.LoadSystemResourceHandle;
import com.lorraro.lehui.domin.AdPicInfo;
import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.ProductInfo;
import com.lorraro.lehui.domin.TypeInfo;
import com.lorraro.lehui.domin.User;
import com.lorraro.lehui.domin.UserComment;
import com.lorraro.utils.XMLContentHandler.CollectionListContentHandler;
import com.lorraro.utils.XMLContentHandler.ResultListContentHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 13, 14, 16 and 19: the parsers of the server's answers, the login calls, the spare list handlers. */
@RunWith(RobolectricTestRunner.class)
public class ResultXmlUtilsTest {

	/**
	 * Base of the interface calls; get appends the call name and its query.
	 */
	private static final String I = "http://203.0.113.10/interface/";

	@Before
	public void server() throws Exception {
		Host.start();
	}

	/**
	 * Fetches one answer on a separate thread, decoded as UTF-8, and returns it as a String.
	 */
	private static String get(String call) throws Exception {
		return Host.offMain(() -> HttpUtils.getContent(I + call, "UTF-8"));
	}

	@Test
	public void parsersReadEachAnswerOfTheServer() throws Exception {
		String system = Host.offMain(() -> HttpUtils.getContent(LoadSystemResourceHandle.SYSTEM_RESOURCE_URL, "UTF-8"));
		List<TypeInfo> types = ResultXmlUtils.getTypeList(system);
		assertEquals(8, types.size());
		// Index 4 is the fifth channel, which the server lists under type 3.
		assertEquals(Long.valueOf(3), types.get(4).getTypes());
		AdPicInfo ad = ResultXmlUtils.getAdPicList(system).get(1);
		// Index 1 is the second ad, which carries resource 301 and type 3.
		assertEquals(301, ad.getNewsId());
		assertEquals(3, ad.getNewsTypes());
		assertEquals("http://203.0.113.10/upload/sourcePic/ad2.jpg", ad.getImgSrc());

		List<NewsInfo> news = ResultXmlUtils.getNewsList(get("getResList.do?typeId=3&type=2&pageNumber=1"));
		assertEquals("Winter market opens", news.get(1).getTitle());
		assertEquals("The winter market opens this weekend with local food and crafts.", news.get(1).getContent());
		String products = get("getResList.do?typeId=5&type=3&pageNumber=1");
		// A product list holds no news items, so the news parser returns none, while the product
		// parser reads the same answer.
		assertEquals(0, ResultXmlUtils.getNewsList(products).size());
		assertEquals(2, ResultXmlUtils.getProductList(products).get(0).getPicList().size());
		// A listed product without pictures gets a null picture list, whereas the detail of
		// product 302 below gets an empty one.
		assertNull(ResultXmlUtils.getProductList(products).get(1).getPicList());
		EnterpriseInfo listed = ResultXmlUtils.getEnterpriseList(get("getResList.do?typeId=8&type=4&pageNumber=1")).get(0);
		assertEquals("A software company that builds mobile apps for local businesses.", listed.getIntroduction());

		NewsInfo detail = ResultXmlUtils.getNewsInfo(get("getResDetail.do?resId=111&type=1"));
		assertEquals("2026-11-20 TechDaily", detail.getSource());
		assertEquals("http://203.0.113.10/upload/sourcePic/r111.jpg", detail.getPicList().get(0).getFilePath());
		// a company's item sits in block 4, its pictures are the items of block 2
		EnterpriseInfo company = ResultXmlUtils.getEnterpriseInfo(get("getResDetail.do?resId=401&type=4"));
		assertEquals("老北京餐饮有限公司", company.getName());
		assertEquals("2025-06-18 00:00:00", company.getCreateDateString());
		assertEquals("http://203.0.113.10/upload/sourcePic/r401a.jpg", company.getPicList().get(0).getFilePath());
		ProductInfo product = ResultXmlUtils.getProductInfo(get("getResDetail.do?resId=302&type=3"));
		assertEquals("三档风速，夜间静音运行。", product.getIntroduction());
		assertEquals(0, product.getPicList().size());

		UserComment comment = ResultXmlUtils.getCommentList(get("getCommentList.do?type=1&resId=101")).get(0);
		assertEquals("demo", comment.getUserName());
		assertEquals("2026-12-03 00:00:00", comment.getCdateString());
	}

	@Test
	public void handlersKeepOnlyKnownBlocksTypesAndNonEmptyPictures() {
		String answer = "<result><item id=\"9\" title=\"out\" href=\"x?type=1\"/><block type=\"1\">"
				+ "<item id=\"1\" title=\"a\" href=\"x?typeId=2&amp;type=4\"/></block><block type=\"5\">"
				+ "<item id=\"3\" title=\"c\" href=\"x?type=2\"/></block><block type=\"2\"><item id=\"7\" type=\"2\">"
				+ "<image src=\"p.jpg\"/></item></block></result>";
		// The item outside any block and the item in block 5 are dropped, which leaves the channel
		// of block 1. Its type of 4 comes from the type parameter of its href, not from the block.
		assertEquals(1, ResultXmlUtils.getTypeList(answer).size());
		assertEquals(Long.valueOf(4), ResultXmlUtils.getTypeList(answer).get(0).getTypes());
		// The ad comes from the image of the item in block 2.
		assertEquals("p.jpg", ResultXmlUtils.getAdPicList(answer).get(0).getImgSrc());

		String list = "<result><item type=\"1\" id=\"1\" title=\"t\" time=\"2026-01-02\"><text>a</text><text>b</text>"
				+ "<image src=\" \"/><image src=\"q.jpg\"/></item><item type=\"7\" id=\"2\"/></result>";
		// Both text elements are joined into the content, and the blank image source is dropped,
		// which leaves q.jpg. The item of type 7 is not a news item and is skipped.
		NewsInfo news = ResultXmlUtils.getNewsList(list).get(0);
		assertEquals("ab", news.getContent());
		assertEquals(1, news.getPicList().size());
		assertEquals(1, ResultXmlUtils.getNewsList(list).size());
		// the news detail keeps the whole "date source" as the source
		String detail = "<result><item id=\"1\" title=\"t\" time=\"2026-01-02 来源\"><text>x</text><image/></item></result>";
		assertEquals("2026-01-02 来源", ResultXmlUtils.getNewsInfo(detail).getSource());
		// An image element without a src still yields a picture entry, whose path is null.
		assertNull(ResultXmlUtils.getNewsInfo(detail).getPicList().get(0).getFilePath());
	}

	@Test
	public void listHandlersNoScreenUsesSortItemsByType() throws Exception {
		// The list mixes one news item, one product item and two enterprise items, the last with
		// an id that is not a number.
		String list = "<result><item type=\"2\" id=\"1\" title=\"n\"><image src=\"\"/></item>"
				+ "<item type=\"3\" id=\"2\" title=\"p\"><text>介绍</text><image src=\"p.jpg\"/></item>"
				+ "<item type=\"4\" id=\"3\" title=\"e\"/><item type=\"4\" id=\"x\" title=\"bad\"/></result>";
		ResultListContentHandler result = new ResultListContentHandler();
		CollectionListContentHandler collection = new CollectionListContentHandler();
		// Each handler gets its own parser from a fresh factory with namespace awareness on, and
		// both read the same bytes.
		for (DefaultHandler handler : new DefaultHandler[] { result, collection }) {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.newSAXParser().parse(new ByteArrayInputStream(list.getBytes(StandardCharsets.UTF_8)), handler);
		}
		// The result handler gives a null picture list when the only image source is empty, and
		// the collection handler still keeps that news item.
		assertNull(result.getNewsInfoList().get(0).getPicList());
		assertEquals("介绍", result.getProductList().get(0).getIntroduction());
		assertEquals("p.jpg", result.getProductList().get(0).getPicList().get(0).getFilePath());
		// Both enterprise items are kept; the one with the id that is not a number comes back with
		// a null name.
		assertEquals(2, result.getEnterpriseList().size());
		assertNull(result.getEnterpriseList().get(1).getName());
		assertEquals(1, collection.getNewsInfoList().size());
		assertEquals("p", collection.getProductList().get(0).getName());
		assertEquals(2, collection.getEnterpriseList().size());
	}

	@Test
	public void registerAndLoginCallsAndMain() throws Exception {
		// All calls here reach the server, so the whole block runs on one background thread.
		// offMain rethrows Errors, so a failed assertion inside still fails the test.
		Host.offMain(() -> {
			User user = new User();
			user.setUsername("user" + System.nanoTime());
			user.setPassword("pw");
			user.setMobilePhone("13000000001");
			String id = ResultXmlUtils.getRegisterUserId(user);
			assertTrue(id.matches("\\d+"));
			// Registering the same name a second time is expected to report failure.
			assertFalse(ResultXmlUtils.getRegisterState(user));
			assertEquals(id, ResultXmlUtils.getLoginUserId(user));
			assertTrue(ResultXmlUtils.getLoginState(user));
			user.setPassword("other");
			// A wrong password gives an empty id and a false login state.
			assertEquals("", ResultXmlUtils.getLoginUserId(user));
			assertFalse(ResultXmlUtils.getLoginState(user));

			// System.out is swapped for a buffer while main runs and restored in finally, so a
			// failure cannot leave output captured. main is expected to print a numeric id.
			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed, true));
			try {
				ResultXmlUtils.main(new String[0]);
			} finally {
				System.setOut(out);
			}
			assertTrue(printed.toString().trim().matches("\\d+"));
			return null;
		});
	}
}
