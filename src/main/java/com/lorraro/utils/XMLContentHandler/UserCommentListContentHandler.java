/*
 * Collects user comments from a SAX parse into one list. Each item element produces one comment
 * filled from its userName, time and content attributes, and the comment is added when the item
 * ends. startDocument resets the list, and the getter is read after parsing.
 */
package com.lorraro.utils.XMLContentHandler;

import com.lorraro.lehui.domin.UserComment;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 资源评论分析处理
 */
public class UserCommentListContentHandler extends DefaultHandler {

    /** TAG名称 项目 */
    private static final String TAG_NAME_ITEM    = "item";

    /** TAG属性 备注人 */
    private static final String ATT_USERNAME     = "userName";

    /** TAG属性 备注时间 */
    private static final String ATT_TIME         = "time";

    /** TAG属性 备注内容 */
    private static final String ATT_CONTENT      = "content";
	
	/** 用户评论列表 */
    private List<UserComment>        userCommentList;
    
    /** 用户评论对象 */
    private UserComment              userComment;
	
	/**
	 * Gives an empty list rather than null when no parse has run. A list fetched before a parse is
	 * replaced by startDocument and so does not receive that parse's comments.
	 */
	public List<UserComment> getUserCommentList() {
    	if (userCommentList == null) {
    		userCommentList = new LinkedList<UserComment>();
    	}
		return userCommentList;
	}


	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		// A new list per document keeps comments from an earlier parse out of this one.
		userCommentList = new LinkedList<UserComment>();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		
		// tag名称是评论项目
		if (TAG_NAME_ITEM.equals(localName)) {
			
			// The item is matched on localName, which SAX fills only when the parser processes
			// namespaces.
			userComment = new UserComment();
			
			try {
				// 获得备注人姓名
				String userName = attributes.getValue(ATT_USERNAME);
				// 获得备注时间
				String time = attributes.getValue(ATT_TIME);
				// 获得备注内容
				String content = attributes.getValue(ATT_CONTENT);
				
				// Attributes that are absent come back null from getValue and are stored as they
				// are.
				userComment.setUserName(userName);
				userComment.setContent(content);
				// time holds only a date; " 00:00:00" is appended, so D becomes "D 00:00:00".
				userComment.setCdateString(time + " 00:00:00");
				
			} catch (Exception e) {
				System.out.println("获得评论信息出错" + e.getMessage());
			}
			
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
		// tag名称是评论项目
		if (TAG_NAME_ITEM.equals(localName)) {
			
			// Runs at every item end, so comments land in document order, one per item.
			userCommentList.add(userComment);
			userComment = null;
		}
	}

}
