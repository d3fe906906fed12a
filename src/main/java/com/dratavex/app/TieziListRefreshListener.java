/*
 * Handles a pull-to-refresh on the post list by clearing the category flags and reloading the list
 * with the activity's current flag and sort order.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TieziListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final TieziListActivity activity;

	TieziListRefreshListener(TieziListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger2.debugLog(activity.flag);
		// Without a network, the refresh animation and loading view are cleared on a later pass.
		// The reload below still runs either way.
		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			refreshView.post(new TieziListRefreshCompleteRunnable(this));
		}
		activity.clearAllCategoryFlag();
		// A trimmed sort label of "最新发布" selects ORDER_NEWEST_POST. Any other label selects
		// ORDER_NEWEST_REPLY.
		if(activity.sortText.getText().toString().trim().equals("最新发布")){
			activity.loadList(activity.flag, TieziListActivity.ORDER_NEWEST_POST);
		}else{
			activity.loadList(activity.flag, TieziListActivity.ORDER_NEWEST_REPLY);
		}

	}

}
