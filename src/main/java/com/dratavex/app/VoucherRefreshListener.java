/*
 * Restarts the voucher list from its first page when the user pulls down; the listener itself does
 * not end the refresh indicator.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VoucherRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final MainMineVoucherActivity activity;
	
	VoucherRefreshListener(MainMineVoucherActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		activity.loadFirstPage();
	}
}
