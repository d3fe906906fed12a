/*
 * Adds nothing to the http manager except that its constructor accepts only a net.RequestCallback.
 */
package com.dratavex.net;

import android.app.Activity;

/**
 * 发送 net.HttpRequest 的 com.dratavex.http.RequestManager，结果交给 net.RequestCallback
 */
public class RequestManager extends com.dratavex.http.RequestManager {

	public RequestManager(Activity activity, RequestCallback callback) {
		super(activity, callback);
	}
}
