package com.lorraro.utils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;

public class HttpUtils {
	
	public static String getContent(String urlstr){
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
	
}
