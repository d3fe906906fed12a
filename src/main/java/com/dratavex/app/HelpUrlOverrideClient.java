/*
 * WebViewClient that sends every link through IntegralHelpActivity.loadUrl and returns true, so
 * the WebView does not load the URL by itself.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 解决所有链接均按照WebView的方式打开 */

class HelpUrlOverrideClient extends WebViewClient {
		final IntegralHelpActivity activity;

		HelpUrlOverrideClient(IntegralHelpActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.loadUrl(view, url);
			return true;
		}
	}
