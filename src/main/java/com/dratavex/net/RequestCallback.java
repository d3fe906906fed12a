/*
 * Narrows the http callback so the ends of its success and failure chains reach onHomeLoaded and
 * onHomeLoadFailed.
 */
package com.dratavex.net;

/**
 * 乐购首页用的请求回调：onHomeLoaded 收到成功的结果，onHomeLoadFailed 收到失败提示
 */
public interface RequestCallback extends com.dratavex.http.RequestCallback {

	@Override
	default void onSuccess(com.dratavex.http.HttpRequest request, String response) {
		// The cast requires every request reaching this callback to be a net.HttpRequest.
		onHomeLoaded((HttpRequest) request, response);
	}

	@Override
	default void onFailure(com.dratavex.http.HttpRequest request, String errorMsg) {
		onHomeLoadFailed((HttpRequest) request, errorMsg);
	}

	default void onHomeLoaded(HttpRequest request, String response) {
	}

	default void onHomeLoadFailed(HttpRequest request, String errorMsg) {
	}
}
