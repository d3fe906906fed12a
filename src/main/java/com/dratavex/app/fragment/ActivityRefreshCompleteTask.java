/*
 * Runnable that tells the fragment's refresh view that refreshing is complete and hides that
 * fragment's loading layout. The fragment is reached through the outer listener.
 */
package com.dratavex.app.fragment;

import android.view.View;

class ActivityRefreshCompleteTask implements Runnable {
	final ApplyActivityRefreshListener outer;

	ActivityRefreshCompleteTask(ApplyActivityRefreshListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.fragment.refreshView.onRefreshComplete();
		outer.fragment.loadingLayout.setVisibility(View.GONE);
	}
}
