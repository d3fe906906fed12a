/*
 * Pull-to-refresh handler for the saved-commodity list that only calls loadCommodities, with no
 * network check and no posted completion task.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SaveCommodityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final SaveCommodityFragment fragment;

	SaveCommodityRefreshListener(SaveCommodityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadCommodities();
	}
}
