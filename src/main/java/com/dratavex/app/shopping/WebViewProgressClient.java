/*
 * Watches web page loading. When progress reaches 100, it ends the pull-to-refresh, hides the
 * loading view and calls two JavaScript functions in the page.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//加载监听
class WebViewProgressClient extends WebChromeClient {

	final WebViewActivity	activity;

	WebViewProgressClient(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only a complete load reaches this branch; lower values are ignored.
		if (newProgress == 100) {
			//加载完成
			activity.pullToRefreshWebView.onRefreshComplete();
			activity.loadingView.setVisibility(View.GONE);
			// An exception from the JavaScript calls is printed and does not leave this method, so
			// the load-complete steps above still stand.
			try {
				//android调用js里面的无参的原生方法
				activity.webView.loadUrl("javascript:javacalljs()");
				activity.webView.loadUrl("javascript:androidTRELoad()");
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
	}
}
