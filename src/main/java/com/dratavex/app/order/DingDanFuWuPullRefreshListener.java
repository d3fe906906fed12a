/*
 * On a pull-to-refresh, asks DingDanFuWuActivity to load its first page; when no network is
 * available it also posts a DingDanFuWuRefreshCompleteTask to the view, so the refresh indicator
 * is closed.
 */
package com.dratavex.app.order;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DingDanFuWuPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final DingDanFuWuActivity activity;
	
	DingDanFuWuPullRefreshListener(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();

		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new DingDanFuWuRefreshCompleteTask(this));
		}
	}
}
