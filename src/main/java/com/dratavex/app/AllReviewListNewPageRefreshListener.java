/*
 * Pull-to-refresh callback for the all-reviews list: it resets the activity's paging to the first
 * page and reloads, and when no network is available it posts a task that ends the refresh
 * animation.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllReviewListNewPageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final AllReviewListNewPageActivity activity;
	
	AllReviewListNewPageRefreshListener(AllReviewListNewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 0;
		activity.loadReviews();
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new ListRefreshCompleteTask(this));
		}
	}

}
