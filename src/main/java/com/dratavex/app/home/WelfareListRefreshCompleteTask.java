/*
 * Posted by the refresh listener when no network is available; it ends the pull-to-refresh
 * animation and hides the loading layout on the UI thread.
 */
package com.dratavex.app.home;

import android.view.View;

class WelfareListRefreshCompleteTask implements Runnable {

	final WelfareListRefreshListener parent;

	WelfareListRefreshCompleteTask(WelfareListRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// 停止刷新
		parent.activity.refreshListView.onRefreshComplete();
		parent.activity.loadingLayout.setVisibility(View.GONE);
	}

}
