package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RechargeRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final RechargeRecordListActivity activity;
	RechargeRecordRefreshListener(RechargeRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh reloads from the first page, through the same loadRecords as scrolling.
		activity.pageIndex = 0;
		activity.loadRecords();
	}
}
