/*
 * Restarts the system message list on pull-down. Clearing hasMore keeps the loading dialog hidden
 * and page returns to 0. The adapter is set on the list again and messages is emptied before
 * loadMessages, so the reply is appended to an empty list.
 */
package com.dratavex.app.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新
 */
class SystemMessageRefreshListener implements OnRefreshListener<ListView> {

	final SystemmessageActivity activity;

	SystemMessageRefreshListener(SystemmessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 重置分页后重新加载数据
		activity.hasMore = false;
		activity.page = 0;
		activity.listView.setAdapter(activity.adapter);
		activity.messages.clear();
		activity.loadMessages();
	}

}
