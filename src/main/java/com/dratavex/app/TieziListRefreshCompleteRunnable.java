/*
 * Ends the pull-to-refresh animation and hides the loading view of the listener's activity. It is
 * posted to the refresh view, so it runs on that view's thread after the current event.
 */
package com.dratavex.app;

import android.view.View;

class TieziListRefreshCompleteRunnable implements Runnable {
	private final TieziListRefreshListener refreshListener;

	TieziListRefreshCompleteRunnable(TieziListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	@Override
	public void run(){
		refreshListener.activity.refreshListView.onRefreshComplete();
		refreshListener.activity.loadingView.setVisibility(View.GONE);
	}
	
}
