/*
 * Parses an XML result listing into news, product and enterprise lists as a SAX handler. The
 * parser drives it through startDocument, startElement, characters and endElement in document
 * order. Each item element starts one pending object chosen by its type attribute and filled from
 * the id, title, href and time attributes. Nested image elements add picture paths, nested text
 * elements add body text, and the item's end files the object into its list. Because callbacks
 * share the pending objects and the current tag name, one instance handles one parse at a time,
 * and the getters are read after parsing.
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
 * 返回信息SAX处理
 * 
 * 该处理对象中包含了tag名称为item的属性id、title、href、type、time。
 * 以及在tag中间text内容，信息属性为content。以及tag为image,信息属性为src。
 * 为此，文本信息解析后可以建立新闻对象列表、产品对象列表、企业对象列表、和图片对象。
 */
public class ResultListContentHandler extends DefaultHandler {
	
	/** tag标签 */
	private static final String TAG_NAME_ITEM  = "item";

	/**
	 * Matched against the SAX localName, which stays empty unless the parser processes namespaces.
	 */
	private static final String TAG_NAME_IMG   = "image";

	private static final String TAG_NAME_TEXT  = "text";

	/** tag属性 */
	private static final String ATT_ID         = "id";

	private static final String ATT_TITLE      = "title";

	private static final String ATT_HREF       = "href";

	/**
	 * "1" or "2" means news, "3" product and "4" enterprise; other values leave the item ignored.
	 */
	private static final String ATT_TYPE       = "type";

	/**
	 * Holds a date only; the time of day " 00:00:00" is added when stored.
	 */
	private static final String ATT_TIME       = "time";

	private static final String ATT_SRC        = "src";

	/** 新闻列表 */
	private List<NewsInfo>        newsInfoList;

	/** 新闻对象 */
	private NewsInfo              newsInfo;

	/** 产品列表 */
	private List<ProductInfo>     productList;

	/** 产品对象 */
	private ProductInfo           productInfo;

	/** 企业列表 */
	private List<EnterpriseInfo>  enterpriseList;

	/** 企业对象 */
	private EnterpriseInfo        enterpriseInfo;

	/**  当前tag名称 */
	private String nowTagName = "";

	/**
	 * Lazily gives an empty list, so a caller never sees null before a parse. startDocument swaps
	 * in a new list, so earlier references keep old contents.
	 */
	public List<NewsInfo> getNewsInfoList() {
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

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		// Each parse starts from empty lists, so repeated parses with one handler do not mix
		// results.
		newsInfoList   = new LinkedList<NewsInfo>();
		productList    = new LinkedList<ProductInfo>();
		enterpriseList = new LinkedList<EnterpriseInfo>();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// 如果tag名称是text
		if (TAG_NAME_TEXT.equals(nowTagName)) {

			// One text node can arrive in several characters calls, so chunks are concatenated
			// onto the stored content. Capture stops at the end of any element, because endElement
			// clears the tag name.
			String tempString = new String(ch, start, length);
			try {
				
				// Only a pending object receives text; text with no open item of a known type is
				// discarded.
				if (newsInfo != null) {
					// 获得内容
					if (newsInfo.getContent() != null) {
						tempString = newsInfo.getContent() + tempString;
					}
					newsInfo.setContent(tempString);
				}
				
				if (productInfo != null) {
					// 获得产品介绍
					if (productInfo.getIntroduction() != null) {
						tempString = productInfo.getIntroduction() + tempString;
					}
					productInfo.setIntroduction(tempString);
				}
				
				if (enterpriseInfo != null) {
					// 获得企业介绍
					if (enterpriseInfo.getIntroduction() != null) {
						tempString = enterpriseInfo.getIntroduction() + tempString;
					}
					enterpriseInfo.setIntroduction(tempString);
				}
	
			} catch (Exception e) {
				System.out.println("获得信息内容出错" + e.getMessage());
			}
		}
	}

	/**
	 * Items open pending objects and images attach to them. The tag name saved at the end tells
	 * characters whether text is being read.
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		
		// tag名称是资源项目
		if (TAG_NAME_ITEM.equals(localName)) {
			
			// 获得资源类型
			String type = attributes.getValue(ATT_TYPE);
			
			// 新闻
			if ("2".equals(type) || "1".equals(type)) {
				
				// Created before parsing, so a missing or non-numeric id throws before any setter
				// runs. The empty entry is still added to the list when the item ends.
				newsInfo = new NewsInfo();
				
				try {
					// 获得资源id
					long id = Long.parseLong(attributes.getValue(ATT_ID));
					// 获得标题
					String title = attributes.getValue(ATT_TITLE);
					// 获得链接
					String href = attributes.getValue(ATT_HREF);
					// 获得类型id
					long typesId = Long.parseLong(type);
					// 获得创建时间
					String time = attributes.getValue(ATT_TIME);
					
					newsInfo.setId(id);
					newsInfo.setTypeId(typesId);
					newsInfo.setTitle(title);
					// Example: time D becomes "D 00:00:00".
					newsInfo.setCreateDateString(time + " 00:00:00");
					newsInfo.setHref(href);
					
				} catch (Exception e) {
					System.out.println("获得新闻信息出错" + e.getMessage());
				}
				
			}
			// 企业
			else if ("4".equals(type)) {
				
				// The enterprise takes its name from the title attribute.
				enterpriseInfo = new EnterpriseInfo();
				
				try {
					// 获得资源id
					long id = Long.parseLong(attributes.getValue(ATT_ID));
					// 获得标题
					String title = attributes.getValue(ATT_TITLE);
					// 获得链接
					String href = attributes.getValue(ATT_HREF);
					// 获得类型id
					long typesId = Long.parseLong(type);
					// 获得创建时间
					String time = attributes.getValue(ATT_TIME);
					
					enterpriseInfo.setId(id);
					enterpriseInfo.setTypeId(typesId);
					enterpriseInfo.setName(title);
					enterpriseInfo.setCreateDateString(time + " 00:00:00");
					enterpriseInfo.setHref(href);
					
				} catch (Exception e) {
					System.out.println("获得企业信息出错" + e.getMessage());
				}
				
			}
			
			// 产品
			else if ("3".equals(type)) {

				// The product likewise takes its name from the title attribute.
				productInfo = new ProductInfo();
				
				try {
					// 获得资源id
					long id = Long.parseLong(attributes.getValue(ATT_ID));
					// 获得标题
					String title = attributes.getValue(ATT_TITLE);
					// 获得链接
					String href = attributes.getValue(ATT_HREF);
					// 获得类型id
					long typesId = Long.parseLong(type);
					// 获得创建时间
					String time = attributes.getValue(ATT_TIME);
					
					productInfo.setId(id);
					productInfo.setTypeId(typesId);
					productInfo.setName(title);
					productInfo.setCreateDateString(time + " 00:00:00");
					productInfo.setHref(href);
					
				} catch (Exception e) {
					System.out.println("获得产品信息出错" + e.getMessage());
				}
				
			}
			
		}
		
		// 如果tag名称是图片
		if (TAG_NAME_IMG.equals(localName)) {
			
			// A src that is missing or only whitespace is skipped, as is an image with no pending
			// item.
			try {
				// 获得图片地址
				String imgSrc = attributes.getValue(ATT_SRC);
				
				List<PicInfo> picList;
				PicInfo picInfo;
				
				// 新闻图片
				if (newsInfo != null && imgSrc != null && imgSrc.trim().length() > 0) {
                    
					// The list is read, extended and set back so several images on one item
					// accumulate; setting it back attaches a list that was just created.
					picList = newsInfo.getPicList();
					
					if (picList == null) {
						picList = new LinkedList<PicInfo>();
					}
					picInfo = new PicInfo();
                    
					picInfo.setFilePath(imgSrc);
					picList.add(picInfo);
                    
					newsInfo.setPicList(picList);
                }
				
				// 产品图片
				if (productInfo != null && imgSrc != null && imgSrc.trim().length() > 0) {

					picList = productInfo.getPicList();
					
					if (picList == null) {
						picList = new LinkedList<PicInfo>();
					}
					picInfo = new PicInfo();
					
					picInfo.setFilePath(imgSrc);
					picList.add(picInfo);
					
					productInfo.setPicList(picList);
				}
				
				// 企业图片
				if (enterpriseInfo != null && imgSrc != null && imgSrc.trim().length() > 0) {

					picList = enterpriseInfo.getPicList();
					
					if (picList == null) {
						picList = new LinkedList<PicInfo>();
					}
					picInfo = new PicInfo();
					
					picInfo.setFilePath(imgSrc);
					picList.add(picInfo);
					
					enterpriseInfo.setPicList(picList);
				}

			} catch (Exception e) {
				System.out.println("获得资源图片信息出错" + e.getMessage());
			}
			
		}
		
		// 保存当前标签的localName
		nowTagName = localName;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
		// tag名称是资源项目
		if (TAG_NAME_ITEM.equals(localName)) {
			
			// 新闻
			if (newsInfo != null) {
				// One pending object at most is filed per item end, news first, then product, then
				// enterprise. Resetting it to null keeps later elements from changing a finished
				// entry.
				newsInfoList.add(newsInfo);
				newsInfo = null;
			}
			// 产品
			else if (productInfo != null) {
				productList.add(productInfo);
				productInfo = null;
			}
			// 企业
			else if (enterpriseInfo != null) {
				
				// Enterprise entries are filed only when no news or product object is pending.
				enterpriseList.add(enterpriseInfo);
				enterpriseInfo = null;
			}
		}
		
		// 清除tag名称。
		nowTagName = "";
	}
}
