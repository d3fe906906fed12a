/*
 * Resets the activity to page 1 and reloads the list on a pull-to-refresh gesture. When no network
 * is available, it also posts a task that ends the refresh spinner and hides the loading layout.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HandpickLifeRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	HandpickLifeRefreshListener(HandpickLifeActivity activity) {
		this.activity = activity;
	}

	final HandpickLifeActivity activity;

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// The page is reset before loadData so that the reload starts from the first page.
		activity.currentPage = 1;
		activity.loadData();
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new HandpickLifeRefreshTask(this));
		}
	}
}
