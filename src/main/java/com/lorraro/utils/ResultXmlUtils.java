/*
 * Turns server XML replies into domain objects and calls the login and registration endpoints.
 * Each parse method creates a fresh namespace-aware SAX parser with external entities switched
 * off, feeds the input to a new handler from XMLContentHandler, and returns what that handler
 * collected. A parse error is printed, and whatever was gathered before the error is still
 * returned. The String overloads convert the text to bytes and delegate to the stream versions.
 * The login and registration helpers POST form fields through HttpUtils.postContent, then search
 * the raw reply text for a Chinese success phrase and an id attribute.
 */
package com.lorraro.utils;

import com.lorraro.lehui.domin.AdPicInfo;
import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.ProductInfo;
import com.lorraro.lehui.domin.TypeInfo;
import com.lorraro.lehui.domin.User;
import com.lorraro.lehui.domin.UserComment;
import com.lorraro.utils.XMLContentHandler.EnterpriseInfoDetailContentHandler;
import com.lorraro.utils.XMLContentHandler.NewsDetailContentHandler;
import com.lorraro.utils.XMLContentHandler.ProductInfoDetailContentHandler;
import com.lorraro.utils.XMLContentHandler.ResListContentHandler;
import com.lorraro.utils.XMLContentHandler.TypeContentHandler;
import com.lorraro.utils.XMLContentHandler.UserCommentListContentHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解析返回结果xml字符串
 */
public class ResultXmlUtils {

	// 关闭外部实体解析，解析器不支持时忽略；各处理器按localName匹配，需开启命名空间支持
	private static void disableExternalEntities(SAXParserFactory spf) {
		spf.setNamespaceAware(true);
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
		}
		try {
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
	}

	/**
	 * Creating the handler before the try lets the method return its list even when the factory,
	 * the parser or the parse fails.
	 */
	public static List<TypeInfo> getTypeList(InputStream typeInfos) {
		TypeContentHandler typeHandler = new TypeContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Must run before newSAXParser, because parsers take their feature settings from the
			// factory at the moment they are created.
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			// SAX pushes events into the handler while it reads, and throws on the first fatal
			// error, leaving the handler with what came before it.
			sp.parse(typeInfos, typeHandler);
		} catch (Exception e) {
			System.out.println("获得分类信息出错" + e.getMessage());
		}
		return typeHandler.getTypeList();
	}
	public static List<TypeInfo> getTypeList(String typeInfos) {
		// getBytes uses the platform default charset, while the parser decodes by the XML
		// declaration or by UTF-8 when there is none, so the two must agree for non-ASCII text.
		InputStream in = new ByteArrayInputStream(typeInfos.getBytes());
        return getTypeList(in);
	}
	
	
	public static List<AdPicInfo> getAdPicList(InputStream typeInfos) {
		// Uses the same TypeContentHandler as getTypeList and differs only in reading getAdPicList
		// from it afterwards.
		TypeContentHandler typeHandler = new TypeContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(typeInfos, typeHandler);
		} catch (Exception e) {
			System.out.println("获得分类信息出错" + e.getMessage());
		}
		return typeHandler.getAdPicList();
	}
	public static List<AdPicInfo> getAdPicList(String typeInfos) {
        InputStream in = new ByteArrayInputStream(typeInfos.getBytes());
        return getAdPicList(in);
	}
	public static List<NewsInfo> getNewsList(InputStream resInfos) {
		// ResListContentHandler is shared by the news, product and enterprise list parsers; the
		// getter called after parsing is the only thing that picks which list comes back.
		ResListContentHandler resHandler = new ResListContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得新闻信息出错" + e.getMessage());
		}
		return resHandler.getNewsInfoList();
	}
	
	public static List<NewsInfo> getNewsList(String resInfos) {
		 InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getNewsList(in);
	}
	
	public static List<ProductInfo> getProductList(InputStream resInfos) {
		ResListContentHandler resHandler = new ResListContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得产品信息出错" + e.getMessage());
		}
		return resHandler.getProductList();
	}
	
	public static List<ProductInfo> getProductList(String resInfos) {
		InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getProductList(in);
	}
	
	public static List<EnterpriseInfo> getEnterpriseList(InputStream resInfos) {
		ResListContentHandler resHandler = new ResListContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得企业信息出错" + e.getMessage());
		}
		return resHandler.getEnterpriseList();
	}
	
	public static List<EnterpriseInfo> getEnterpriseList(String resInfos) {
		InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getEnterpriseList(in);
	}
	
	public static List<UserComment> getCommentList(InputStream resInfos) {
		UserCommentListContentHandler resHandler = new UserCommentListContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得评论信息出错" + e.getMessage());
		}
		return resHandler.getUserCommentList();
	}
	
	public static List<UserComment> getCommentList(String resInfos) {
		InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getCommentList(in);
	}
	
	public static NewsInfo getNewsInfo(InputStream resInfos) {
		// The detail parsers each return one object from their handler rather than a list; the
		// input is expected to describe a single item.
		NewsDetailContentHandler resHandler = new NewsDetailContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得新闻信息出错" + e.getMessage());
		}
		return resHandler.getNewsInfo();
	}
	
	public static NewsInfo getNewsInfo(String resInfos) {
		InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getNewsInfo(in);
	}
	
	public static EnterpriseInfo getEnterpriseInfo(InputStream resInfos) {
		EnterpriseInfoDetailContentHandler resHandler = new EnterpriseInfoDetailContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得企业信息出错" + e.getMessage());
		}
		return resHandler.getEnterpriseInfo();
	}
	
	public static EnterpriseInfo getEnterpriseInfo(String resInfos) {
		InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getEnterpriseInfo(in);
	}
	
	public static ProductInfo getProductInfo(InputStream resInfos) {
		ProductInfoDetailContentHandler resHandler = new ProductInfoDetailContentHandler();
		try {
			// 得到解析器工厂实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			disableExternalEntities(spf);
			// 从解析工厂获取解析器
			SAXParser sp = spf.newSAXParser();
			sp.parse(resInfos, resHandler);
		} catch (Exception e) {
			System.out.println("获得产品信息出错" + e.getMessage());
		}
		return resHandler.getProductInfo();
	}
	
	public static ProductInfo getProductInfo(String resInfos) {
		 InputStream in = new ByteArrayInputStream(resInfos.getBytes());
        return getProductInfo(in);
	}
	
	/**
	 * Sends a registration request and extracts the new user's id from the reply. It returns an
	 * empty string when the reply lacks the success phrase or the id cannot be cut out.
	 */
	public static String getRegisterUserId(User user){
		String retcount=register(user);
		if(retcount!=null && !retcount.trim().equals("") && retcount.indexOf("注册成功")>=0){
			try {
			  // 23 is the length of the marker text <item selected="1" id=", so the cut starts at
			  // the id's first character; a reply containing <item selected="1" id="42" ... leaves
			  // 42" ..., and the next line keeps 42.
			  retcount = retcount.substring( retcount.indexOf("<item selected=\"1\" id=\"")+23 );
			  // With no closing quote, indexOf gives -1 and substring throws, which the catch
			  // turns into an empty string.
			  retcount = retcount.substring(0,retcount.indexOf("\""));
			} catch (Exception e) {
			  retcount="";
			}
		}else{
			retcount="";
		}
		return retcount;
	}
	
	/**
	 * Sends its own registration request, so calling both this method and getRegisterUserId for
	 * one user sends two requests.
	 */
	public static boolean getRegisterState(User user){
		String retcount=register(user);
		if(retcount!=null && !retcount.trim().equals("") && retcount.indexOf("注册成功")>=0){
			 return true;
		}
		return false;
	}
	private static String register(User user){
		String url="http://203.0.113.10/interface/saveUser.do";
		// 用户名和密码放在POST请求体中发送，不出现在URL里
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// String.valueOf turns a null field into the text null instead of leaving the parameter
		// out.
		params.add(new BasicNameValuePair("username",String.valueOf(user.getUsername())));
		params.add(new BasicNameValuePair("password",String.valueOf(user.getPassword())));
		params.add(new BasicNameValuePair("mobilePhone",String.valueOf(user.getMobilePhone())));
		String retcount=HttpUtils.postContent(url,params);
		return retcount ;
	}
	
	/**
	 * Same extraction as getRegisterUserId, but it checks for the login success phrase and uses
	 * the login request.
	 */
	public static String getLoginUserId(User user){
		String retcount=login(user);
		if(retcount!=null && !retcount.trim().equals("") && retcount.indexOf("登录成功")>=0){
			try {
			  retcount = retcount.substring( retcount.indexOf("<item selected=\"1\" id=\"")+23 );
			  retcount = retcount.substring(0,retcount.indexOf("\""));
			} catch (Exception e) {
			  retcount="";
			}
		}else{
			retcount="";
		}
		return retcount;
	}
	
	public static boolean getLoginState(User user){
		String retcount=login(user);
		if(retcount!=null && !retcount.trim().equals("") && retcount.indexOf("登录成功")>=0){
			 return true;
		}
		return false;
	}
	
	/**
	 * The form fields here are named userName and passWord, unlike the username and password
	 * fields of the registration form.
	 */
	private static String login(User user){
		String url="http://203.0.113.10/interface/login.do";
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userName",String.valueOf(user.getUsername())));
		params.add(new BasicNameValuePair("passWord",String.valueOf(user.getPassword())));
		String retcount=HttpUtils.postContent(url,params);
		return retcount ;
	}
	
	
	
    /**
     * Manual run that registers a sample user and prints the returned id, or an empty line when no
     * id was found.
     */
    public static void main(String[] args){
    	User user = new User();
    	user.setMobilePhone("13000000000");
    	user.setPassword("pass");
    	user.setUsername("username");
    	String ret=getRegisterUserId(user);
    	System.out.println(ret);
    }
	

}
