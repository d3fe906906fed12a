/*
 * Pull-to-refresh on the chat list loads older messages through the activity unless
 * historyExhausted is set, then always posts ChatRefreshCompleteTask2 to close the refresh
 * indicator.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉加载聊天历史记录
 */
class ChatRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {

    final NeighborChatActivity activity;
    ChatRefreshListener2(NeighborChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.historyExhausted) {
            activity.loadHistoryMessages();
        }
        // Posting queues the close to run after this callback returns, and it is queued even when
        // no load was started.
        refreshView.post(new ChatRefreshCompleteTask2(this));
    }

}
