package com.dratavex.http;

import android.app.Activity;

/**
 * RequestManager 的另一个名字（停车缴费界面用它）
 */
public class HttpRequestManager extends RequestManager {

	public HttpRequestManager(Activity activity, RequestCallback callback) {
		super(activity, callback);
	}
}
