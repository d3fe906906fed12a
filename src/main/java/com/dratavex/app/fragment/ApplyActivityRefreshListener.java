/*
 * On a pull-to-refresh, restarts the fragment's activity list from page 0 through loadActivities,
 * and when no network is available also posts an ActivityRefreshCompleteTask onto the refresh
 * view's message queue.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 申请记录刷新listener
 */
class ApplyActivityRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final ApplyActivityFragment fragment;

	ApplyActivityRefreshListener(ApplyActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 0;
		fragment.loadActivities();
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			refreshView.post(new ActivityRefreshCompleteTask(this));
		}
	}
}
