/*
 * A runnable that stops the pull-to-refresh spinner and hides the loading layout, reaching both
 * through the listener's activity.
 */
package com.dratavex.app.neighbor;

import android.view.View;

/**
 * Ends the refresh spinner of the news list after an offline pull-to-refresh.
 */
class CommunityNewsRefreshCompleteTask implements Runnable {
	final CommunityNewsRefreshListener listener;

	CommunityNewsRefreshCompleteTask(CommunityNewsRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// It changes views, so it has to run on the UI thread.
		listener.activity.refreshView.onRefreshComplete();
		listener.activity.loadingLayout.setVisibility(View.GONE);
	}
}
