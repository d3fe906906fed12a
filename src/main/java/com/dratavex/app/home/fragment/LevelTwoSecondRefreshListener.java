/*
 * Handles a pull-down on the picture grid by setting the fragment's page counter back to 0 and
 * calling requestPicList again.
 */
package com.dratavex.app.home.fragment;

import android.widget.GridView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LevelTwoSecondRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
	final TabLevelTwoSecondItemFragment fragment;
	
	LevelTwoSecondRefreshListener(TabLevelTwoSecondItemFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// 下拉
		fragment.page = 0;
		fragment.requestPicList();	
		// With no network, completion is posted to run after this callback returns, so the refresh
		// indicator is reset anyway.
		if(!NetworkUtils.isNetworkAvailable(fragment.getActivity())){
			refreshView.post(new LevelTwoSecondRefreshCompleteTask(this));
		}
	}
}
