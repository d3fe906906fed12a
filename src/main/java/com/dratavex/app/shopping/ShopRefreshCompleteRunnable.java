/*
 * Ends the refresh animation of the shop list lvRefresh, which it reaches through the listener
 * that posted it.
 */
package com.dratavex.app.shopping;

class ShopRefreshCompleteRunnable implements Runnable {

	final ShopPullRefreshListener handler;

	ShopRefreshCompleteRunnable(ShopPullRefreshListener listener) {
		this.handler = listener;
	}

	@Override
	public void run() {
		handler.activity.lvRefresh.onRefreshComplete();
	}
}
