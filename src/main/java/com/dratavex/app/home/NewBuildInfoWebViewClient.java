/*
 * Sends every link the page follows to the activity's loadWebContent and returns true, so the
 * WebView does not load the URL itself.
 */
package com.dratavex.app.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewBuildInfoWebViewClient extends WebViewClient {

	final NewBuildInfoActivity activity;

	NewBuildInfoWebViewClient(NewBuildInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadWebContent(view, url);
		return true;
	}
}
