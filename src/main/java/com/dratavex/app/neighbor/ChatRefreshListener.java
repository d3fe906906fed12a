/*
 * Handles a pull-down on the chat list by loading older history and then closing the indicator.
 */
package com.dratavex.app.neighbor;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 聊天界面下拉刷新事件
class ChatRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

	final ChatActivity activity;

	ChatRefreshListener(ChatActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
		// More history is loaded only while hasMoreHistory is false. The completion task is posted
		// either way, so the indicator always closes.
		if (!activity.hasMoreHistory)
			activity.loadMoreHistory();
		refreshView.post(new ChatRefreshCompleteTask(this));
	}

}
