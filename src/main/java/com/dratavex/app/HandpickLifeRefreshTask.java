/*
 * Ends the pull-to-refresh on the listener's activity and hides its loading layout; it is posted
 * to the refresh view when no network is available.
 */
package com.dratavex.app;

import android.view.View;

class HandpickLifeRefreshTask implements Runnable {

	HandpickLifeRefreshTask(HandpickLifeRefreshListener listener) {
		this.listener = listener;
	}

	final HandpickLifeRefreshListener listener;

	@Override
	public void run() {

		listener.activity.refreshView.onRefreshComplete();
		listener.activity.loadingLayout.setVisibility(View.GONE);
	}

}
