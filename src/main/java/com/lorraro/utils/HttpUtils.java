/*
 * Thin wrappers over the shared client from CustomerHttpClient.getHttpClient: a GET and a form
 * POST, each returning the body text through BasicResponseHandler. That handler turns the body
 * into a string and throws for statuses of 300 and above. I/O and protocol failures are printed
 * and reach callers as an empty string rather than as an exception.
 */
package com.lorraro.utils;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;

public class HttpUtils {
	
	public static String getContent(String urlstr){
		// A null encoding means the text is returned as the handler decoded it.
		return getContent(urlstr,null);
	}
	public static String getContent(String urlstr,String encoding){
		String c="";
		try {
			  HttpClient httpclient = CustomerHttpClient.getHttpClient();
			  HttpGet request = new HttpGet(urlstr);
			  // 发送HTTP GET请求，取得响应文本
			  String responseText= httpclient.execute(request,
				       new BasicResponseHandler());  
			  // A blank or whitespace-only encoding is treated like null; otherwise the text's
			  // ISO-8859-1 bytes are passed to Charsets.encode together with the requested
			  // encoding name.
			  if(encoding!=null && !encoding.trim().equals("")){
				  c= Charsets.encode(responseText.getBytes(Charsets.ISO8859_1),encoding);
			  }else{
				  c=responseText; 
			  }
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return c;
	}

	/** 以POST发送参数（放在请求体中，不出现在URL里），按UTF-8取得响应文本；出错时返回空串 */
	public static String postContent(String urlstr, List<NameValuePair> params){
		try {
			  HttpPost request = new HttpPost(urlstr);
			  request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			  String responseText = CustomerHttpClient.getHttpClient().execute(request,
				       new BasicResponseHandler());
			  // Unlike getContent, this method takes no encoding argument and always hands the
			  // bytes on with UTF-8.
			  return Charsets.encode(responseText.getBytes(Charsets.ISO8859_1), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
