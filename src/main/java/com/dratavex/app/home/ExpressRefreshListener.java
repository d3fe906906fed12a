/*
 * Pull-to-refresh handler for the express list that resets page to 0 and reloads the records. When
 * no network is available, it schedules a RefreshCompleteTask one second later so the refresh
 * indicator and the loading footer are cleared.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExpressRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	    	ExpressRefreshListener(ExpressCollectionActivity activity){
	    		this.activity=activity;
	    	}
	         final ExpressCollectionActivity activity;
	    	@Override
	    	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	    		activity.page=0;
	    		activity.loadRecords();
	    		if(!(NetworkUtils.isNetworkAvailable(activity))){
	    			refreshView.postDelayed(new RefreshCompleteTask(this), 1000);
	    		}
	    	}
	    }
