/*
 * Handles a pull-down on the plan list by resetting the fragment's page counter to the first page
 * and reloading plans.
 */
package com.dratavex.app.home.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DecoratePlanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TabDecoratePlanFragment fragment;
	
	DecoratePlanRefreshListener(TabDecoratePlanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉
		fragment.page = 0;
		fragment.loadPlans();	
		// With no network, completion is posted rather than run inline, so the refresh indicator
		// is cleared after this callback returns.
		if(!NetworkUtils.isNetworkAvailable(fragment.getActivity())){
			refreshView.post(new DecoratePlanRefreshCompleteTask(this));
		}
	}
}
