/*
 * Reloads the fragment's conversation list through loadConversations each time the user pulls the
 * list down.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新listener
 */
class NeighborConversationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NeighborConversationFragment fragment;

	NeighborConversationRefreshListener(NeighborConversationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadConversations();
	}
}
