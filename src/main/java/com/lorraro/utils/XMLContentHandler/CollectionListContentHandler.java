/*
 * Collects list entries from a SAX stream of <item> elements into three lists, choosing news,
 * product or enterprise by each item's type attribute. startElement opens a VO for an item and
 * attaches each <image> src to it. characters appends <text> content to that VO. endElement then
 * moves the VO into its list and clears the field. The current-VO fields and nowTagName are shared
 * between these callbacks, so one handler should serve one parse at a time, and startDocument
 * replaces the lists, so results must be read before the next parse.
 */
package com.lorraro.utils.XMLContentHandler;

import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.PicInfo;
import com.lorraro.lehui.domin.ProductInfo;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析列表文件的RSS解析器类，按类型分为新闻、产品和企业信息
 */
public class CollectionListContentHandler extends DefaultHandler {
	/**
	 * Result lists; startDocument replaces them on each parse, and the getters create them if no
	 * parse has run.
	 */
	private List<NewsInfo> newsInfoList;
	private List<ProductInfo> productList;
	private List<EnterpriseInfo> enterpriseList;
	/**
	 * Item being built, set by startElement on <item> and set back to null by endElement once it
	 * has been added to its list.
	 */
	private NewsInfo newsInfo;
	private ProductInfo productInfo;
	private EnterpriseInfo enterpriseInfo;
	// 文件中每条信息的属性
	private static final String ATT_ID = "id";
	private static final String ATT_TITLE = "title";
	private static final String ATT_HREF = "href";
	private static final String ATT_TIME = "time";
	private static final String ATT_TYPE = "type";

	private static final String ATT_SRC = "src";
	/**
	 * Local name of the last started element, cleared on every end tag so text after a closing tag
	 * is not taken as item content.
	 */
	private String nowTagName = "";
	private static final String TAG_NAME_ITEM = "item";
	private static final String TAG_NAME_TEXT = "text";
	private static final String TAG_NAME_IMG = "image";

	/**
	 * 获得解析后的新闻集合
	 */
	public List<NewsInfo> getNewsInfoList() {
		// Created lazily so callers get an empty list rather than null when no parse has run.
		if (newsInfoList == null) {
			newsInfoList = new LinkedList<NewsInfo>();
		}
		return newsInfoList;
	}
	public List<ProductInfo> getProductList() {
		if (productList == null) {
			productList = new LinkedList<ProductInfo>();
		}
		return productList;
	}
	public List<EnterpriseInfo> getEnterpriseList() {
		if (enterpriseList == null) {
			enterpriseList = new LinkedList<EnterpriseInfo>();
		}
		return enterpriseList;
	}

	/**
	 * 开始解析文档时的动作
	 */
	@Override
	public void startDocument() throws SAXException {
		// Fresh lists per parse, so a reused handler does not mix the results of two documents.
		newsInfoList = new LinkedList<NewsInfo>();
		productList = new LinkedList<ProductInfo>();
		enterpriseList = new LinkedList<EnterpriseInfo>();
	}

	/**
	 * A parser may deliver one <text> body in several chunks, so each chunk is appended to what is
	 * already stored rather than replacing it; chunks "ab" and "cd" leave "abcd".
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 若标签的属性是<text>，信息的内容就存储在这个标签中
		if (TAG_NAME_TEXT.equals(nowTagName)) {
			// 获得内容片段，并存到对应的VO中
			String content = new String(ch, start, length);
			try {
				if (newsInfo != null) {
					if (newsInfo.getContent() != null)
						content = newsInfo.getContent() + content;
					newsInfo.setContent(content);
				}
				if (productInfo != null) {
					if (productInfo.getIntroduction() != null)
						content = productInfo.getIntroduction() + content;
					productInfo.setIntroduction(content);
				}
				if (enterpriseInfo != null) {
					if (enterpriseInfo.getIntroduction() != null)
						content = enterpriseInfo.getIntroduction() + content;
					enterpriseInfo.setIntroduction(content);
				}
			} catch (Exception e) {
				System.out.println("获得信息内容出错" + e.getMessage());
			}
		}
	}

	/**
	 * 标签开始触发时的动作
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// 对应标签<item>信息本身的属性，按类型建一个VO，先把这些属性存到这个VO里
		if (TAG_NAME_ITEM.equals(localName)) {
			// Type selects the VO: "1" or "2" make news, "3" a product and "4" an enterprise; any
			// other or missing type creates none, and that item is added to no list.
			String type=attributes.getValue(ATT_TYPE);
			if("2".equals(type)||"1".equals(type)){
			newsInfo = new NewsInfo();
			try {
				// A missing or non-numeric id throws here; the exception is logged, the VO stays
				// created with no fields set, and it is still added to its list at the item's end
				// tag.
				long id = Long.parseLong(attributes.getValue(ATT_ID));
				String title = attributes.getValue(ATT_TITLE);
				String href = attributes.getValue(ATT_HREF);
				long typesId = Long.parseLong(type);
				String time = attributes.getValue(ATT_TIME);
				newsInfo.setId(id);
				newsInfo.setTypeId(typesId);
				newsInfo.setTitle(title);
				// The time attribute is taken as a date only, and a midnight time is appended, so
				// a value T becomes "T 00:00:00".
				newsInfo.setCreateDateString(time+" 00:00:00");
				newsInfo.setHref(href);
			} catch (Exception e) {
				System.out.println("获得新闻信息出错" + e.getMessage());
			}
			}
			else if("4".equals(type)){
			enterpriseInfo = new EnterpriseInfo();
			try {
				long id = Long.parseLong(attributes.getValue(ATT_ID));
				String title = attributes.getValue(ATT_TITLE);
				String href = attributes.getValue(ATT_HREF);
				long typesId = Long.parseLong(type);
				String time = attributes.getValue(ATT_TIME);
				enterpriseInfo.setId(id);
				enterpriseInfo.setTypeId(typesId);
				enterpriseInfo.setName(title);
				enterpriseInfo.setCreateDateString(time+" 00:00:00");
				enterpriseInfo.setHref(href);
			} catch (Exception e) {
				System.out.println("获得企业信息出错" + e.getMessage());
			}
			}
			else if("3".equals(type)){
			productInfo = new ProductInfo();
			try {
				long id = Long.parseLong(attributes.getValue(ATT_ID));
				String title = attributes.getValue(ATT_TITLE);
				String href = attributes.getValue(ATT_HREF);
				long typesId = Long.parseLong(type);
				String time = attributes.getValue(ATT_TIME);
				productInfo.setId(id);
				productInfo.setTypeId(typesId);
				productInfo.setName(title);
				productInfo.setCreateDateString(time+" 00:00:00");
				productInfo.setHref(href);
			} catch (Exception e) {
				System.out.println("获得产品信息出错" + e.getMessage());
			}
			}
		}
		// 对应标签<image>素材图片的属性，取出URL，先把它们存到VO

		if (TAG_NAME_IMG.equals(localName)) {
			try {
				String imgSrc = attributes.getValue(ATT_SRC);
				// Images with a missing or blank src are skipped; otherwise one PicInfo is added
				// to each VO that is currently open.
				if (newsInfo != null&&imgSrc!=null&&!imgSrc.trim().isEmpty()) {
					List<PicInfo> picList = newsInfo.getPicList();
					// A VO with no picture list gets a new one, which is set back on the VO below.
					if (picList == null)
						picList = new LinkedList<PicInfo>();
					PicInfo pic = new PicInfo();
					pic.setFilePath(imgSrc);
					picList.add(pic);
					newsInfo.setPicList(picList);
				}
				if (productInfo != null&&imgSrc!=null&&!imgSrc.trim().isEmpty()) {
					List<PicInfo> picList = productInfo.getPicList();
					if (picList == null)
						picList = new LinkedList<PicInfo>();
					PicInfo pic = new PicInfo();
					pic.setFilePath(imgSrc);
					picList.add(pic);
					productInfo.setPicList(picList);
				}
				if(enterpriseInfo!=null && imgSrc!=null && !imgSrc.trim().isEmpty()){
					List<PicInfo> picList = enterpriseInfo.getPicList();
					if (picList == null)
						picList = new LinkedList<PicInfo>();
					PicInfo pic = new PicInfo();
					pic.setFilePath(imgSrc);
					picList.add(pic);
					enterpriseInfo.setPicList(picList);
				}
			} catch (Exception e) {
				System.out.println("获得资源图片信息出错" + e.getMessage());
			}
		}
		// Recorded after handling so that characters knows which element the following text
		// belongs to.
		nowTagName = localName;
	}

	/**
	 * 标签结束时执行的动作
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Only the first non-null VO, checked in news, product, enterprise order, is added and
		// cleared at each item end.
		if (TAG_NAME_ITEM.equals(localName)) {
			// 大循环内部，在放下一个信息前，先把前一个添加到集合中
			if (newsInfo != null) {
				newsInfoList.add(newsInfo);
				newsInfo = null;
			} else 	if(productInfo != null)
			{
				productList.add(productInfo);
				productInfo = null;
			}else 	if(enterpriseInfo != null)
			{
				enterpriseList.add(enterpriseInfo);
				enterpriseInfo = null;
			}
		}

		if (TAG_NAME_IMG.equals(localName)) {

		}
		nowTagName = "";
	}

}
