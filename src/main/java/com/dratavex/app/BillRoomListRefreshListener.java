package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听
 * 
 */
class BillRoomListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BillRoomListActivity activity;

	BillRoomListRefreshListener(BillRoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pulling down only reruns loadRooms; no other state is reset here.
		activity.loadRooms();
	}
}
