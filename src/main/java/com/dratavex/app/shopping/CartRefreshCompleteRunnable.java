/*
 * Ends the pull-to-refresh animation on the given view when run; CartRefreshListener posts it when
 * no network is available.
 */
package com.dratavex.app.shopping;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CartRefreshCompleteRunnable implements Runnable {

	final CartRefreshListener listener;
	final PullToRefreshBase refreshView;

	CartRefreshCompleteRunnable(CartRefreshListener listener, PullToRefreshBase refreshView) {
		this.listener = listener;
		this.refreshView = refreshView;
	}

	@Override
	public void run() {
		refreshView.onRefreshComplete();
	}
}
