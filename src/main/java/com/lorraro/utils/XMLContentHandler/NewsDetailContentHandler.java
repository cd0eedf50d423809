/*
 * Builds a single news detail from a SAX stream. An <item> start creates the NewsInfo from its
 * attributes, <image> elements add pictures to it, and <text> content is appended to its body.
 * nowTagName is set on each start tag and cleared on each end tag, which lets characters tell body
 * text from other text.
 */
package com.lorraro.utils.XMLContentHandler;

import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.PicInfo;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析新闻详情的RSS解析器类
 */
public class NewsDetailContentHandler extends DefaultHandler {
	private NewsInfo newsInfo;
	// 文件中每个新闻的属性
	private static final String ATT_ID = "id";
	private static final String ATT_TITLE = "title";
	private static final String ATT_HREF = "href";
	private static final String ATT_TIME = "time";
	private static final String ATT_SRC = "src";
	private String nowTagName = "";
	private static final String TAG_NAME_ITEM = "item";
	private static final String TAG_NAME_TEXT = "text";
	private static final String TAG_NAME_IMG = "image";

	/**
	 * 获得解析后的新闻详情
	 * 
	 * @return 新闻VO
	 */
	public NewsInfo getNewsInfo() {
		// Gives an empty NewsInfo rather than null when the document had no item.
		if (newsInfo == null) {
			newsInfo = new NewsInfo();
		}
		return newsInfo;
	}

	/**
	 * 开始解析文档时的动作
	 */
	@Override
	public void startDocument() throws SAXException {
		// Each document starts without news, so a reused handler does not return the last one.
		newsInfo = null;
	}

	/**
	 * Chunks of one <text> body are joined in arrival order; text before the first <item> is
	 * dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 若标签的属性是<text>，新闻的内容就存储在这个标签中
		if (TAG_NAME_TEXT.equals(nowTagName)) {
			// 获得内容片段，并存到新闻VO中
			String content = new String(ch, start, length);
			try {
				if (newsInfo != null && content !=null) {
					if (newsInfo.getContent() != null)
						content = newsInfo.getContent() + content;
					newsInfo.setContent(content);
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
		// 对应标签<item>新闻本身的属性，建一个新闻VO，先把这些属性存到这个VO里
		if (TAG_NAME_ITEM.equals(localName)) {

			// A second <item> replaces the first, so only the last item in the document is kept.
			newsInfo = new NewsInfo();
			try {
				String time="";
				long id = Long.parseLong(attributes.getValue(ATT_ID));
				String title = attributes.getValue(ATT_TITLE);
				String href = attributes.getValue(ATT_HREF);
				// The time attribute holds a date and a source separated by a space.
				String timeAndSource = attributes.getValue(ATT_TIME);
				// 只有"日期 来源"两段都在时才取日期部分
				try{
					// Index 1 is read first, so a value with no space throws before time is set:
					// "D S" gives time "D", while "D" alone or a missing attribute leaves time
					// empty and the create date " 00:00:00".
					String source=timeAndSource.split(" ")[1];
					time=timeAndSource.split(" ")[0];
				}
				catch(Exception e){
					
				}
				
			
				newsInfo.setId(id);
				newsInfo.setTitle(title);
				newsInfo.setCreateDateString(time+" 00:00:00");
				// The source field receives the whole attribute, date part included.
				newsInfo.setSource(timeAndSource);
				newsInfo.setHref(href);
			} catch (Exception e) {
				System.out.println("获得新闻信息出错" + e.getMessage());
			}

		}
		// 对应标签<image>素材图片的属性，取出URL，先把它们存到VO
		if (TAG_NAME_IMG.equals(localName)) {
			try {
				String imgSrc = attributes.getValue(ATT_SRC);
				// Images before the first <item> are ignored; src is stored as given, with no
				// check for a missing or blank value.
				if (newsInfo != null) {
					List<PicInfo> picList = newsInfo.getPicList();
					if (picList == null)
						picList = new LinkedList<PicInfo>();
					PicInfo pic = new PicInfo();
					pic.setFilePath(imgSrc);
					picList.add(pic);
					newsInfo.setPicList(picList);
				}
			} catch (Exception e) {
				System.out.println("获得资源图片信息出错" + e.getMessage());
			}
		}
		nowTagName = localName;
	}

	/**
	 * 标签结束时执行的动作
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (TAG_NAME_ITEM.equals(localName)) {
		}
		if (TAG_NAME_IMG.equals(localName)) {

		}
		nowTagName = "";
	}
}
