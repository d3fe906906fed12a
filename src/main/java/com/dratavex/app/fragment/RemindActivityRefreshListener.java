/*
 * Pull-to-refresh handler for the reminder list.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RemindActivityRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final RemindActivityFragment fragment;

	RemindActivityRefreshListener(RemindActivityFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is reset to 0 before loadActivities runs.
		fragment.page = 0;
		fragment.loadActivities();
		// Without a network, a task is posted that clears the refresh and loading indicators.
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			refreshView.post(new RemindActivityRefreshCompleteTask(this));
		}
	}
}
