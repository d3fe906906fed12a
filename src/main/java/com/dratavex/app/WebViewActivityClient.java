/*
 * Sends every link navigation in the WebView to WebViewActivity.fetchAndLoad and returns true, so
 * the WebView never loads the link itself.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewActivity的私有类
 *
 */
class WebViewActivityClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.fetchAndLoad(view, url);
		return true;
	}
}
