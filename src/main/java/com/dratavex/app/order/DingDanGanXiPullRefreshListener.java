/*
 * On a pull-to-refresh, asks DingDanGanXiActivity to load its first page; when no network is
 * available it also posts a DingDanGanXiRefreshCompleteTask to the view, which ends the refresh
 * indicator after this callback returns.
 */
package com.dratavex.app.order;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DingDanGanXiPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final DingDanGanXiActivity activity;
	
	DingDanGanXiPullRefreshListener(DingDanGanXiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();

		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new DingDanGanXiRefreshCompleteTask(this));
		}
	}
}
