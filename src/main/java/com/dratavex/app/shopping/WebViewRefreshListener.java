/*
 * Reloads the web view on a pull-to-refresh, using the URL from buildRefreshUrl.
 */
package com.dratavex.app.shopping;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//刷新监听
class WebViewRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final WebViewActivity	activity;

	WebViewRefreshListener(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(final PullToRefreshBase<WebView> refreshview) {
		// The URL is built on each pull, so every refresh uses the activity's current state.
		activity.loadWebPage(activity.buildRefreshUrl());
	}

}
