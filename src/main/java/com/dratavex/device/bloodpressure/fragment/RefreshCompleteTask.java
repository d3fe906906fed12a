/*
 * Ends the pull-to-refresh animation of the list fragment reached through the given listener.
 */
package com.dratavex.device.bloodpressure.fragment;

class RefreshCompleteTask implements Runnable {
	private final ListRefreshListener refreshListener;

	RefreshCompleteTask(ListRefreshListener listRefreshListener) {
		refreshListener = listRefreshListener;
	}

	@Override
	public void run() {
		refreshListener.listFragment.refreshList.onRefreshComplete();
	}
}
