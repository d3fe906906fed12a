/*
 * Runnable that ends the pull-to-refresh on the review list belonging to the refresh listener's
 * activity.
 */
package com.dratavex.app;

class ListRefreshCompleteTask implements Runnable {

	ListRefreshCompleteTask(AllReviewListNewPageRefreshListener refreshListener) {
		this.refreshListener = refreshListener;

	}

	final AllReviewListNewPageRefreshListener refreshListener;

	@Override
	public void run() {
		refreshListener.activity.refreshListView.onRefreshComplete();
	}

}
