/*
 * Adapts RequestManager to this package's callback type. It wraps the given RequestCallback and
 * casts each finished HttpRequest back to ApiRequest before passing it on.
 */
package com.dratavex.d;

import android.app.Activity;

import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;

/**
 * 发送 ApiRequest 的 RequestManager，结果交给 d.RequestCallback
 */
public class RequestExecutor extends RequestManager {

	public RequestExecutor(Activity activity, final RequestCallback callback) {
		super(activity, new com.dratavex.http.RequestCallback() {
			@Override
			public void onRequestSuccess(HttpRequest request, String response) {
				// This cast requires that every request run by this executor is an ApiRequest. A
				// plain HttpRequest would throw ClassCastException here.
				callback.onRequestSuccess((ApiRequest) request, response);
			}

			@Override
			public void onRequestFailed(HttpRequest request, String errorMsg) {
				callback.onRequestFailed((ApiRequest) request, errorMsg);
			}
		});
	}
}
