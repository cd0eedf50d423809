/*
 * Builds one enterprise detail and its picture list from a SAX stream in which <block> elements
 * group <item> elements by type. A block's type attribute sets nowReadPos, which decides what the
 * following items become: in block "4" an item fills a new EnterpriseInfo, and in block "2" it
 * becomes a PicInfo appended to picInfoList. characters appends <text> content to the enterprise
 * introduction. endDocument attaches the collected pictures to the enterprise, creating an empty
 * one first if none was read.
 */
package com.lorraro.utils.XMLContentHandler;

import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.PicInfo;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析企业详情的RSS解析器类
 */
public class EnterpriseInfoDetailContentHandler extends DefaultHandler {
	private PicInfo picInfo;
	private List<PicInfo> picInfoList;
	private EnterpriseInfo enterpriseInfo;
	// 文件中每条信息的属性
	private static final String ATT_ID = "id";
	private static final String ATT_TITLE = "title";
	private static final String ATT_HREF = "href";
	private static final String ATT_TIME = "time";
	private static final String ATT_TYPE = "type";
	
	private String nowTagName = "";
	/**
	 * Type of the current block; block types other than "4" and "2" leave it unchanged, so their
	 * items are read as the previous block's kind, and items before any such block are ignored.
	 */
	private String nowReadPos="";
	private static final String TAG_NAME_ITEM = "item";
	private static final String TAG_NAME_BLOCK = "block";
	private static final String TAG_NAME_TEXT = "text";

	/**
	 * 获得解析后的企业详情信息
	 */
	public EnterpriseInfo getEnterpriseInfo() {
		// Returns a blank EnterpriseInfo instead of null when no parse has filled one.
		if (enterpriseInfo == null) {
			enterpriseInfo = new EnterpriseInfo();
		}
		return enterpriseInfo;
	}
/**
	 * 获得图片信息
	 */
	public List<PicInfo> getPicInfoList() {
		if (picInfoList == null) {
			picInfoList = new LinkedList<PicInfo>();
		}
		return picInfoList;
	}
	/**
	 * 开始解析文档时的动作
	 */
	@Override
	public void startDocument() throws SAXException {
		// Each document starts without a company, so a reused handler does not return the last one.
		enterpriseInfo = null;
		// New list per document so that pictures from an earlier parse are not carried over.
		picInfoList = new LinkedList<PicInfo>();
	}

	/**
	 * Text may arrive in several chunks, so each is appended to the introduction; text is dropped
	 * while no enterprise item has been read.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 若标签的属性是<text>，信息的内容就存储在这个标签中
		if (TAG_NAME_TEXT.equals(nowTagName)) {
			// 获得内容片段，并存到企业VO中
			String content = new String(ch, start, length);
			try {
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
		// 对应标签<block>，记录当前读取的区块类型
		if (TAG_NAME_BLOCK.equals(localName)) {
			String type=attributes.getValue(ATT_TYPE);
			if("4".equals(type)){
				nowReadPos="4";
			}
			else if("2".equals(type)){
				nowReadPos="2";
			}
		}
		// 对应标签<item>
		if (TAG_NAME_ITEM.equals(localName)) {
			if("4".equals(nowReadPos)){
				// A later item in a type "4" block replaces the enterprise built from an earlier
				// one.
				enterpriseInfo = new EnterpriseInfo();			
				try {
					long id = Long.parseLong(attributes.getValue(ATT_ID));
					String title = attributes.getValue(ATT_TITLE);
					String href = attributes.getValue(ATT_HREF);
					String time = attributes.getValue(ATT_TIME);
					enterpriseInfo.setId(id);
					enterpriseInfo.setName(title);
					enterpriseInfo.setCreateDateString(time+" 00:00:00");
					enterpriseInfo.setHref(href);
				} catch (Exception e) {
					System.out.println("获得企业信息出错" + e.getMessage());
				}
			}
			else if("2".equals(nowReadPos)){
				picInfo = new PicInfo();		
				try {
					long id = Long.parseLong(attributes.getValue(ATT_ID));
					String title = attributes.getValue(ATT_TITLE);
					String href = attributes.getValue(ATT_HREF);
					picInfo.setId(id);
					picInfo.setTitle(title);
					picInfo.setFilePath(href);
					// Added last, so an item whose id is missing or not a number is logged and
					// left out of the list.
					picInfoList.add(picInfo);
				} catch (Exception e) {
					System.out.println("获得企业图片信息出错" + e.getMessage());
				}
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
		
		// Cleared so that text outside a <text> element is not appended to the introduction.
		nowTagName = "";
	}
	/**
	 * 解析完后执行动作
	 */
	@Override
	public void endDocument() throws SAXException {
		// Makes sure a VO exists for getEnterpriseInfo and that pictures read in type "2" blocks
		// reach it even when no type "4" item appeared.
		if (enterpriseInfo == null) {
			enterpriseInfo = new EnterpriseInfo();
		}
		if(picInfoList!=null){
			enterpriseInfo.setPicList(picInfoList);
		}
	}
	
}
