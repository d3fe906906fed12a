/*
 * Pull-to-refresh handler for chat history that loads older messages while noMoreHistory is unset
 * and then posts ChatRefreshCompleteTask to close the indicator.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

  final CitizenHomeChatActivity activity;

  ChatRefreshListener(CitizenHomeChatActivity activity) {this.activity = activity;}

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    // Once history is exhausted, a pull only closes the indicator.
    if (!activity.noMoreHistory) {
      activity.loadHistory();
    }
    //加载完毕
    refreshView.post(new ChatRefreshCompleteTask(this));
  }
}
