/*
 * Runnable that ends the reminder list's refresh state and hides the fragment's loading view,
 * reached through the outer refresh listener.
 */
package com.dratavex.app.fragment;

import android.view.View;

class RemindActivityRefreshCompleteTask implements Runnable {
	final RemindActivityRefreshListener outer;

	RemindActivityRefreshCompleteTask(RemindActivityRefreshListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.fragment.refreshListView.onRefreshComplete();
		outer.fragment.loadingView.setVisibility(View.GONE);
	}
}
