/*
 * Routes every link the WebView would follow to VipShopDetailActivity.openUrl. Returning true
 * stops the WebView from loading the URL itself.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * VipShopDetailActivity的私有类
 *
 */
class VipShopDetailWebViewClient extends WebViewClient {
	final VipShopDetailActivity activity;

	VipShopDetailWebViewClient(VipShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.openUrl(view, url);
		return true;
	}
}
