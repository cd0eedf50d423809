package com.lorraro.utils.XMLContentHandler;

import com.lorraro.lehui.domin.AdPicInfo;
import com.lorraro.lehui.domin.TypeInfo;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 分类返回信息SAX处理
 * 
 * 该处理对象中包含了tag名称为item的属性id、title、href、type。
 * 为此，文本信息解析后可以建立类别和广告图片
 */
public class TypeContentHandler extends DefaultHandler {
	
	/** tag标签 */
	private static final String TAG_NAME_ITEM  = "item";

	/**
	 * A block's type decides how the items inside it are read: "1" means categories and "2" means
	 * ad pictures.
	 */
	private static final String TAG_NAME_BLOCK  = "block";

	private static final String TAG_NAME_IMG   = "image";

	/** tag属性 */
	private static final String ATT_ID         = "id";

	private static final String ATT_TITLE      = "title";

	private static final String ATT_HREF       = "href";

	private static final String ATT_TYPE       = "type";

	private static final String ATT_SRC        = "src";


	/** 分类列表 */
	private List<TypeInfo>        typeList;

	/** 分类对象 */
	private TypeInfo              typeInfo;

	/** 广告图片列表 */
	private List<AdPicInfo>        adPicList;

	/** 广告图片对象 */
	private AdPicInfo              adPicInfo;

	/**  当前读取位置 */
	private String nowReadPos = "";

	/**
	 * Never returns null. It creates an empty list if nothing has been parsed yet.
	 */
	public List<TypeInfo> getTypeList() {
		if (typeList == null) {
			typeList = new LinkedList<TypeInfo>();
		}
		return typeList;
	}

	public List<AdPicInfo> getAdPicList() {
		if (adPicList == null) {
			adPicList = new LinkedList<AdPicInfo>();
		}
		return adPicList;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		typeList   = new LinkedList<TypeInfo>();
		adPicList    = new LinkedList<AdPicInfo>();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		
		// tag名称是分块
		if (TAG_NAME_BLOCK.equals(localName)) {
			
			// 获得分块类型
			String type = attributes.getValue(ATT_TYPE);
			// Any other block type leaves nowReadPos unchanged. Outside a block it is "", so those
			// items are ignored.
			if ("1".equals(type)) {
				nowReadPos = "1";
			} else if ("2".equals(type)) {
				nowReadPos = "2";
			}
		}
		
		// 按当前读取位置解析项目内容
		if (TAG_NAME_ITEM.equals(localName)) {
			
			if (nowReadPos.equals("1")) {
				typeInfo = new TypeInfo();
				
				// The category type is taken from the text after "type=" in href: "list?type=12"
				// gives 12. Anything after the number, a missing "type=", a null href or a bad id
				// throws. The error is printed, and the category is left out of the list.
				try {
					// 获得分类id
					long id = Long.parseLong(attributes.getValue(ATT_ID));
					// 获得标题
					String title = attributes.getValue(ATT_TITLE);
					// 获得href
					String href = attributes.getValue(ATT_HREF);
					// 从href中获得分类方式
					long typesId = Long.parseLong(href.substring(href.indexOf("type=") + 5));

					
					typeInfo.setId(id);
					typeInfo.setName(title);
					// 分类类型从url里取出来
					typeInfo.setTypes(typesId);
					typeInfo.setHref(href);
					
				} catch (Exception e) {
					typeInfo = null;
					System.out.println("获得分类信息出错" + e.getMessage());
				}
			} else if (nowReadPos.equals("2")) {
				
				// Ad items take id and type as numbers. The image src comes from a later image
				// element.
				adPicInfo = new AdPicInfo();
				
				try {
					// 获得新闻id
					long newsId = Long.parseLong(attributes.getValue(ATT_ID));
					// 获得新闻type
					long newsTypes = Long.parseLong(attributes.getValue(ATT_TYPE));
					
					adPicInfo.setNewsId(newsId);
					adPicInfo.setNewsTypes(newsTypes);

				} catch (Exception e) {
					// an ad without a valid id or type is left out of the list
					adPicInfo = null;
					System.out.println("获得广告图片信息出错" + e.getMessage());
				}
				
			}
			
		}

		// 如果tag名称是图片
		if (TAG_NAME_IMG.equals(localName)) {
			
			// An image outside an ad item finds adPicInfo null. The exception is printed and the
			// image is skipped.
			try {
				// 获得图片地址 
				String imgSrc = attributes.getValue(ATT_SRC);
				adPicInfo.setImgSrc(imgSrc);
				
			} catch (Exception e) {
				System.out.println("获得广告图片信息出错" + e.getMessage());
			}
			
		}
		
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
		// tag名称是分块
		if (TAG_NAME_BLOCK.equals(localName)) {
			// Leaving a block resets the read position, so items after it are ignored until the
			// next known block.
			nowReadPos = "";
		}

		// tag名称是项目
		if (TAG_NAME_ITEM.equals(localName)) {
			
			// 分类对象
			if (typeInfo != null) {
				// The category is checked before the ad picture. Each is cleared after being
				// listed.
				typeList.add(typeInfo);
				typeInfo = null;
			}
			// 广告对象
			else if (adPicInfo != null) {
				adPicList.add(adPicInfo);
				adPicInfo = null;
			}
			
		}
		
	}
}
