package com.dratavex.app;

/**
 * Posted to the list view, so onRefreshComplete runs on the UI thread after the current refresh
 * callback has returned.
 */
class VipShopRefreshCompleteRunnable implements Runnable{
	final VipShopRefreshListener refreshListener;

	VipShopRefreshCompleteRunnable(VipShopRefreshListener refreshListener1){
		this.refreshListener = refreshListener1;
	}

	@Override
	public void run() {
		refreshListener.activity.refreshListView.onRefreshComplete();
	}
}
