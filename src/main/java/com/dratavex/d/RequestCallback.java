/*
 * The contract for results from RequestExecutor: one method for a response body and one for an
 * error message.
 */
package com.dratavex.d;

/**
 * RequestExecutor 的回调：成功时得到服务器返回的内容，失败时得到失败提示
 */
public interface RequestCallback {

	void onRequestSuccess(ApiRequest request, String response);

	void onRequestFailed(ApiRequest request, String errorMsg);
}
