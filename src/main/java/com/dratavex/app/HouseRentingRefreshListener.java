/*
 * Starts a reload in the activity's current requestMode whenever the list is pulled to refresh.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HouseRentingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final HouseRentingActivity activity;

	HouseRentingRefreshListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.loadHouses(activity.requestMode);
			// 无网络时直接结束刷新状态
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				// The task is posted rather than run directly, so completion happens after
				// onRefresh has returned.
				refreshView.post(new HouseRentingRefreshCompleteTask(this));
			}
	}
}
