/*
 * A thin subclass that gives HttpRequest a type in this package. It adds nothing beyond the
 * constructor.
 */
package com.dratavex.d;

import com.dratavex.http.HttpRequest;
import com.loopj.android.http.RequestParams;

/**
 * 交给 RequestExecutor 的请求，即 HttpRequest
 */
public class ApiRequest extends HttpRequest {

	public ApiRequest(String url, RequestParams params, boolean showLoading) {
		super(url, params, showLoading);
	}
}
