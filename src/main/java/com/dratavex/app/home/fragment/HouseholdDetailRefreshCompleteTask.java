/*
 * Ends the grid's pull-to-refresh state and hides the fragment's loading layout; the refresh
 * listener posts it onto the refreshing view.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

class HouseholdDetailRefreshCompleteTask implements Runnable {
	final HouseholdDetailRefreshListener listener;
	
	HouseholdDetailRefreshCompleteTask(HouseholdDetailRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshGridView.onRefreshComplete();
		listener.fragment.loadingLayout.setVisibility(View.GONE);
	}
}
