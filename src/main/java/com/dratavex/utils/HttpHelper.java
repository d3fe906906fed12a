/*
 * Sends a blocking GET or form POST through HttpURLConnection and returns the body as bytes.
 * encode builds one URL-encoded string from the map. requestBytes appends that string to the URL
 * for GET or writes it as the POST body, then reads the response in 4 KB chunks. Network errors
 * propagate as IOException, and the connection is disconnected in finally.
 */
package com.dratavex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 HTTP 请求（在工作线程调用）
 */
class HttpHelper {

	/**
	 * GET 请求
	 */
	static final int TYPE_GET = 1;
	/**
	 * POST 表单请求
	 */
	static final int TYPE_POST = 2;

	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * 发出请求并返回响应体；params 可为 null。HTTP 状态不是 200 时返回 null。
	 */
	static byte[] requestBytes(String url, Map params, int requestType) throws IOException {
		String query = encode(params);
		// Any type other than TYPE_POST is sent as GET. "a?x=1" with {y: 2} becomes "a?x=1&y=2",
		// and "a" becomes "a?y=2".
		if (requestType != TYPE_POST && query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (requestType == TYPE_POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success; other 2xx codes such as 204 also give null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static String encode(Map params) throws IOException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
		}
		return builder.toString();
	}
}
