/*
 * Handles a pull-to-refresh gesture on the blood-pressure list: with a network it reloads the
 * current page without the loading dialog, otherwise it ends the refresh animation and shows a
 * network-disabled toast.
 */
package com.dratavex.device.bloodpressure.fragment;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TabListFragment listFragment;

	ListRefreshListener(TabListFragment tabListFragment) {
		listFragment = tabListFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (NetworkUtils.isNetworkAvailable(listFragment.activity)) {
			listFragment.requestList(false);
		} else {
			// Posted rather than called directly, so the refresh ends after onRefresh has
			// returned.
			refreshView.post(new RefreshCompleteTask(this));
			ToastUtils.showToast(listFragment.getActivity(), R.string.network_is_disabled);
		}
	}
}
