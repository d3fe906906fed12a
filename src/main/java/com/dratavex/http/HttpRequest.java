/*
 * Mutable description of one request: the url, the params, whether a loading dialog is wanted, an
 * int code and an optional Bundle. Only these five fields exist; every alias setter or getter
 * reads or writes one of them, so the last setter called for a field wins whichever name it used.
 * For example, setToCache(false) followed by setShowDialog(true) leaves isShowLoading() returning
 * true. The code defaults to 0 and the Bundle to null until set. RequestManager reads the url,
 * params and loading flag when it sends, and passes the whole object back to each callback.
 */
package com.dratavex.http;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;

/**
 * 一次网络请求：地址、参数、是否显示加载框，以及调用方用来区分回调的请求码和附带数据。
 * <p/>
 * 各界面给同一个属性起了不同的名字：setShowDialog、setShowProgress、setToCache 等都设置
 * “是否显示加载框”，setRequestType、setType、setTag 等都设置请求码，setBundle、setExtras 都设置附带数据。
 */
public class HttpRequest {
	private String url;
	private RequestParams params;
	/**
	 * Read by RequestManager both when a request starts and when any request finishes, to decide
	 * whether the shared dialog stays up.
	 */
	private boolean showLoading;
	/**
	 * Only carried through to the callbacks so one callback can tell several requests apart;
	 * nothing in the sending path reads it.
	 */
	private int requestCode;
	private Bundle extras;

	/**
	 * 请求时显示加载框
	 */
	public HttpRequest(String url, RequestParams params) {
		// Two-argument requests always show the loading dialog unless a setter turns it off later.
		this(url, params, true);
	}

	public HttpRequest(String url, RequestParams params, boolean showLoading) {
		this.url = url;
		this.params = params;
		this.showLoading = showLoading;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setShowDialog(boolean showDialog) {
		setShowLoading(showDialog);
	}

	public void setShowProgress(boolean showProgress) {
		setShowLoading(showProgress);
	}

	public void setShowToast(boolean showToast) {
		setShowLoading(showToast);
	}

	/**
	 * Despite its name this changes only the loading flag; no caching state exists in this class.
	 */
	public void setToCache(boolean toCache) {
		setShowLoading(toCache);
	}

	public void setUseCache(boolean useCache) {
		setShowLoading(useCache);
	}

	public void setCacheable(boolean cacheable) {
		setShowLoading(cacheable);
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		setShowLoading(cacheEnabled);
	}

	public void setCached(boolean cached) {
		setShowLoading(cached);
	}

	/**
	 * Changes only the loading flag; the method (POST or GET) is chosen by which RequestManager
	 * method sends the request, not here.
	 */
	public void setPost(boolean post) {
		setShowLoading(post);
	}

	public void setGet(boolean get) {
		setShowLoading(get);
	}

	public void setBuy(boolean buy) {
		setShowLoading(buy);
	}

	public void setRetry(boolean retry) {
		setShowLoading(retry);
	}

	public void setNeedLogin(boolean needLogin) {
		setShowLoading(needLogin);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestType() {
		return requestCode;
	}

	public void setRequestType(int requestType) {
		setRequestCode(requestType);
	}

	public int getType() {
		return requestCode;
	}

	public void setType(int type) {
		setRequestCode(type);
	}

	public int getTag() {
		return requestCode;
	}

	public void setTag(int tag) {
		setRequestCode(tag);
	}

	public int getWhat() {
		return requestCode;
	}

	public void setWhat(int what) {
		setRequestCode(what);
	}

	public int getRequestId() {
		return requestCode;
	}

	public void setRequestId(int requestId) {
		setRequestCode(requestId);
	}

	/**
	 * Shares storage with the request code, so setting a position overwrites any code set earlier,
	 * and the reverse.
	 */
	public int getPosition() {
		return requestCode;
	}

	public void setPosition(int position) {
		setRequestCode(position);
	}

	public Bundle getBundle() {
		return extras;
	}

	public void setBundle(Bundle bundle) {
		this.extras = bundle;
	}

	public Bundle getExtras() {
		return extras;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	/**
	 * Read-only alias of the extras; there is no matching setData.
	 */
	public Bundle getData() {
		return extras;
	}
}
