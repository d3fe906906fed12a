/*
 * Runnable that ends the pull-to-refresh indicator of the activity reached through the given
 * refresh listener.
 */
package com.dratavex.app;

class VipShopRefreshCompleteRunnable implements Runnable{
	final VipShopRefreshListener refreshListener;

	VipShopRefreshCompleteRunnable(VipShopRefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.refreshListView.onRefreshComplete();
	}
}
