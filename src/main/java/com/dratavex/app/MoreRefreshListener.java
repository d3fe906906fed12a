/*
 * Reloads the more-services data on pull-to-refresh; when no network is available it also posts
 * RefreshCompleteTask2, so the refresh indicator is closed after this callback returns.
 */
package com.dratavex.app;

import android.widget.GridView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MoreRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView>
{
	final MainEstateMoreActivity activity;
	
	MoreRefreshListener(MainEstateMoreActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView)
	{
		activity.loadData();
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new RefreshCompleteTask2(this));
		}
	}
}
