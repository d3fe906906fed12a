/*
 * Pull-down handler for the message list. Until a first page has loaded (loadingFlag is false) it
 * calls loadMessages(1). After DialogMessageHandler sets loadingFlag, it fetches older messages
 * with loadMoreMessages.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/*
 * 下拉获取更早之前的数据
 */
class DialogRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final DialogActivity activity;

	DialogRefreshListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!activity.loadingFlag) {
			activity.loadMessages(1);
		} else {
			activity.loadMoreMessages();
		}
	}
}
