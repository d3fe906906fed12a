/*
 * Request lifecycle callback in which each event passes down a chain of default methods that ends
 * in an empty method, so an implementer may override any link. If an override does not call the
 * default, the later names in that chain are never reached; for example, overriding
 * onRequestSucceeded stops onDeleteSuccess and onSuccess from running. RequestManager calls only
 * the first name of each chain (onRequestStart, onRequestSuccess, onRequestFailed,
 * onRequestFinish), in the order start, then success or failure, then finish.
 */
package com.dratavex.http;

/**
 * RequestManager 的请求回调。
 * <p/>
 * 各界面给同一个事件起了不同的名字（如 onRequestSuccess、onRequestSucceeded、onSuccess）。
 * 每个名字的默认实现把事件转给同一事件的下一个名字，所以实现其中任意一个就能收到该事件。
 * 注意 onRequestStart(HttpRequest, String) 是失败事件的一个名字，onRequestStart(HttpRequest) 才是开始事件。
 */
public interface RequestCallback {

	/** 请求开始 */
	default void onRequestStart(HttpRequest request) {
		onRequestStarted(request);
	}

	default void onRequestStarted(HttpRequest request) {
		onStart(request);
	}

	/**
	 * End of the start chain; empty, so a callback that overrides none of the start names ignores
	 * the event.
	 */
	default void onStart(HttpRequest request) {
	}

	/** 请求成功，response 为服务器返回的内容 */
	default void onRequestSuccess(HttpRequest request, String response) {
		onRequestSucceeded(request, response);
	}

	default void onRequestSucceeded(HttpRequest request, String response) {
		onDeleteSuccess(request, response);
	}

	default void onDeleteSuccess(HttpRequest request, String response) {
		onSuccess(request, response);
	}

	/**
	 * End of the success chain and the method net.RequestCallback overrides to reach onHomeLoaded.
	 */
	default void onSuccess(HttpRequest request, String response) {
	}

	/** 请求失败，errorMsg 为失败提示 */
	default void onRequestFailed(HttpRequest request, String errorMsg) {
		onRequestFailure(request, errorMsg);
	}

	default void onRequestFailure(HttpRequest request, String errorMsg) {
		onRequestError(request, errorMsg);
	}

	default void onRequestError(HttpRequest request, String errorMsg) {
		onRequestRetry(request, errorMsg);
	}

	default void onRequestRetry(HttpRequest request, String errorMsg) {
		onDeleteFailed(request, errorMsg);
	}

	default void onDeleteFailed(HttpRequest request, String errorMsg) {
		onRequestStart(request, errorMsg);
	}

	default void onRequestStart(HttpRequest request, String errorMsg) {
		onFailure(request, errorMsg);
	}

	/**
	 * End of the failure chain; errorMsg here is the text RequestManager picked, not the server
	 * reply.
	 */
	default void onFailure(HttpRequest request, String errorMsg) {
	}

	/** 请求结束，成功或失败的回调之后调用 */
	default void onRequestFinish(HttpRequest request) {
		onRequestFinished(request);
	}

	default void onRequestFinished(HttpRequest request) {
		onFinish(request);
	}

	/**
	 * Runs after the success or failure chain for the same request, and not at all once the
	 * request has been cancelled.
	 */
	default void onFinish(HttpRequest request) {
	}

	/**
	 * RequestCallback 的另一个名字（停车记录、续费界面用它）
	 */
	interface HttpCallback extends RequestCallback {
	}
}
