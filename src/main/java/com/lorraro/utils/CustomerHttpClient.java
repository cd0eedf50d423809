/*
 * One HttpClient shared by the app, built on the first request and kept in a static field. The
 * thread-safe connection manager lets several background tasks use it at once. getHttpClient is
 * synchronized, so two first calls cannot build two clients.
 */
package com.lorraro.utils;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 全局共享的HttpClient，多线程可用；系统属性http.proxyHost/http.proxyPort设置时经该代理访问
 */
public class CustomerHttpClient {

	private static HttpClient customerHttpClient;

	private CustomerHttpClient() {
	}

	public static synchronized HttpClient getHttpClient() {
		if (customerHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// Ten seconds to connect and twenty to wait for data. A request that passes either
			// limit fails with an exception and does not hang.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			String proxyHost = System.getProperty("http.proxyHost");
			if (proxyHost != null && proxyHost.length() > 0) {
				// The port defaults to 80 when only the host is set. A non-numeric port throws
				// NumberFormatException here.
				int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
				ConnRouteParams.setDefaultProxy(params, new HttpHost(proxyHost, proxyPort));
			}
			SchemeRegistry schReg = new SchemeRegistry();
			// Only plain http on port 80 is registered, so this client handles only http URLs.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			customerHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schReg), params);
		}
		return customerHttpClient;
	}
}
