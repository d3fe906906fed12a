/*
 * Subclass of the http request with only the three-argument constructor, so the loading flag must
 * be given explicitly.
 */
package com.dratavex.net;

import com.loopj.android.http.RequestParams;

/**
 * 交给 net.RequestManager 的请求，即 com.dratavex.http.HttpRequest
 */
public class HttpRequest extends com.dratavex.http.HttpRequest {

	public HttpRequest(String url, RequestParams params, boolean showLoading) {
		super(url, params, showLoading);
	}
}
