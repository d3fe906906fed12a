/*
 * Pull-to-refresh handler for the detail web view that reloads nothing. If the view reports it is
 * refreshing, it ends the refresh at once so the indicator stops.
 */
package com.dratavex.app.home;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	DetailRefreshListener(DetailWebViewActivity activity) {
		this.activity=activity;
	}

	final DetailWebViewActivity activity;
	
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		if (activity.pullToRefreshWebView.isRefreshing()) {
			activity.pullToRefreshWebView.onRefreshComplete();// 停止刷新
		}
		
	}

}
