package com.lanrivan.botmoteros.integration;

import android.app.Activity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public class ConnectionController {

	private static final int TIMEOUT = 60 * 1000;

	/**
	 * Plain HTTP only: android-all carries its own older org.apache.http.conn.ssl classes, which
	 * break httpclient 4.5's SSL socket factory, so the default connection manager cannot be built.
	 */
	public static HttpClient setHttpClient() {
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(TIMEOUT)
				.setConnectionRequestTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT)
				.build();
		return HttpClientBuilder.create()
				.setConnectionManager(new BasicHttpClientConnectionManager(registry))
				.setDefaultRequestConfig(config)
				.build();
	}

	/**
	 * Sends a GET with the token in the "apiKey" header when there is one. Returns null when the
	 * request cannot be sent or answered.
	 */
	public static HttpResponse sendGet(String url, String token, Activity activity) {
		try {
			HttpGet httpGet = new HttpGet(url);
			if (token != null && !token.equals("")) {
				httpGet.addHeader("apiKey", token);
			}
			return setHttpClient().execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
