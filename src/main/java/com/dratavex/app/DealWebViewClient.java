/*
 * Sends every link navigation in DealActivity's web view to host.handleUrl. Returning true stops
 * the WebView from loading the URL itself, so handleUrl alone decides what happens.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview加载url参数处理.
 *
 */
class DealWebViewClient extends WebViewClient {
	final DealActivity host;

	DealWebViewClient(DealActivity host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		host.handleUrl(view, url);
		return true;
	}
}
