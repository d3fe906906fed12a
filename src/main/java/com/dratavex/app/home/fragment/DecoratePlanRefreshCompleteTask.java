/*
 * Ends the pull-to-refresh state on the fragment's plan list and hides its loading layout; the
 * refresh listener posts it to run on the list's view.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

class DecoratePlanRefreshCompleteTask implements Runnable {
	final DecoratePlanRefreshListener listener;
	
	DecoratePlanRefreshCompleteTask(DecoratePlanRefreshListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshListView.onRefreshComplete();
		listener.fragment.loadingLayout.setVisibility(View.GONE);
	}
}
