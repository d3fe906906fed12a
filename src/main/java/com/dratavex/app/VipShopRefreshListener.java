/*
 * Pull-to-refresh handler that asks the activity to reload the first page and marks the list as
 * refreshing. When no network is available, it posts a runnable that ends the refresh, so the
 * indicator does not keep spinning.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VipShopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final VipShopActivity activity;

	VipShopRefreshListener(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
		activity.refreshListView.setRefreshing(true);
		if (!NetworkUtils.isNetworkAvailable(activity)) {// 网络不可用
			// Posting defers completion until after the current refresh callback returns.
			refreshView
					.post(new VipShopRefreshCompleteRunnable(this));
		}

	}
}
