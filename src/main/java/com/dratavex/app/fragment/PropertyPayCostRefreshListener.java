/*
 * Pull-to-refresh handler for the property-fee scroll view: it calls loadBills(0, false) and then
 * refreshBills.
 */
package com.dratavex.app.fragment;

import android.widget.ScrollView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PropertyPayCostRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	final PropertyPayCostFragment fragment;

	PropertyPayCostRefreshListener(PropertyPayCostFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadBills(0, false);
		fragment.refreshBills();
		// With no activity the network check is skipped and no completion task is posted.
		if (null != fragment.activity) {
			// Without a network, completion is posted to the view's queue, so it runs after this
			// callback returns.
			if (!NetworkUtils.isNetworkAvailable(fragment.activity)) {
				refreshView.post(new PropertyPayCostRefreshCompleteTask(this));
			}
		}
	}
}
