/*
 * Ends the grid's pull-to-refresh state and hides the fragment's loading layout; the refresh
 * listener posts it when offline.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

class LevelOneFirstRefreshCompleteTask implements Runnable{
	final LevelOneFirstRefreshListener listener;
	
	LevelOneFirstRefreshCompleteTask(LevelOneFirstRefreshListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.gridRefresh.onRefreshComplete();
		listener.fragment.loadingLayout.setVisibility(View.GONE);
	}
}
