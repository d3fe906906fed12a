/*
 * Posted one second after a refresh started with no network. It ends the list's pull-to-refresh
 * state and hides the loading footer.
 */
package com.dratavex.app.home;

import android.view.View;

class RefreshCompleteTask implements Runnable {

		RefreshCompleteTask(ExpressRefreshListener listener) {
			this.listener=listener;
		}
		final ExpressRefreshListener listener;

		@Override
		public void run() {
			listener.activity.refreshListView.onRefreshComplete();
			listener.activity.loadingLayout.setVisibility(View.GONE);
		}
	}
