/*
 * Keeps link navigation inside the given WebView by loading each URL there itself and returning
 * true, and dismisses the activity's loading dialog once a page finishes, if it is still showing.
 */
package com.dratavex.app.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links in the detail page's own WebView and closes the loading dialog when a page has
 * loaded.
 */
class WebViewClientImpl extends WebViewClient {

	final DetailWebViewActivity activity;

	WebViewClientImpl(DetailWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
