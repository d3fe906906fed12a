/*
 * Handles a pull-down on the picture grid by resetting the fragment's pageIndex to 0 and calling
 * loadPicList again.
 */
package com.dratavex.app.home.fragment;

import android.widget.GridView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LevelTwoFirstRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
	
	final TabLevelTwoFirstItemFragment fragment;
	
	LevelTwoFirstRefreshListener(TabLevelTwoFirstItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// 下拉
		fragment.pageIndex = 0;
		fragment.loadPicList();
		// Offline, completion is posted rather than run inline, so the refresh indicator still
		// resets after this callback returns.
		if(!NetworkUtils.isNetworkAvailable(fragment.getActivity())){
			refreshView.post(new LevelTwoFirstRefreshCompleteTask(this));
		}
	}
}
