package com.dratavex.app.shopping;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.app.shopping.entity.LeGouJsObject;

/**
 * WebViewActivity's page client: links stay in this web view (a "tel:" link opens the dialer), with
 * the bridge only on the app's own pages, and the loading view shows while a page loads.
 */
class CustomWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	CustomWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}
		LeGouJsObject.bindTo(view, url, activity.jsObject);
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
	}
}
