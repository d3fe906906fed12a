/*
 * Ends the grid's pull-to-refresh state on refreshView and hides the fragment's loading layout;
 * the refresh listener posts it when offline.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

class LevelTwoSecondRefreshCompleteTask implements Runnable {
	final LevelTwoSecondRefreshListener listener;
	
	LevelTwoSecondRefreshCompleteTask(LevelTwoSecondRefreshListener listener ){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshView.onRefreshComplete();
		listener.fragment.loadingLayout.setVisibility(View.GONE);
		
	}

}
