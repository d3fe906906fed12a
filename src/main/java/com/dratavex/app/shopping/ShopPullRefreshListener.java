/*
 * Pull-to-refresh for shop results. Without a network it posts a runnable that ends the refresh
 * and shows a toast. Otherwise it resets page to 0 and loads the first page of results.
 */
package com.dratavex.app.shopping;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 下拉刷新监听
class ShopPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TescoSearchShopResultActivity activity;

	ShopPullRefreshListener(TescoSearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
			// The posted runnable ends the animation on the activity's lvRefresh, not on the
			// refreshView passed in here.
			refreshView.post(new ShopRefreshCompleteRunnable(this));
			ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
		} else {
			activity.page = 0;
			activity.loadSearchResults(false, 0);
		}
	}
}
