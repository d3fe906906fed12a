/*
 * Pull-to-refresh handler for the ranking list. It sets page to 0 and replaces rankList with a new
 * empty list before reloading, so the reply builds a fresh adapter instead of appending to the old
 * rows.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class DarenRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final DarenMoreActivity	activity;

	DarenRefreshListener(DarenMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 0;
		activity.rankList = new ArrayList<>();
		activity.loadRankPage();
	}
}
