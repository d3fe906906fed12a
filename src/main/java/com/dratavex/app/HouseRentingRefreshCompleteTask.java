/*
 * Runnable that ends the pull-to-refresh animation on HouseRentingActivity's refreshListView when
 * it runs from the view's message queue.
 */
package com.dratavex.app;

class HouseRentingRefreshCompleteTask implements Runnable {
	final HouseRentingRefreshListener parent;

	HouseRentingRefreshCompleteTask(HouseRentingRefreshListener l) {
		this.parent = l;
	}
	
	@Override
	public void run() {
		parent.activity.refreshListView.onRefreshComplete();
	}
}
