/*
 * Runnable that ChatRefreshListener posts to close the chat list's pull-to-refresh indicator on a
 * later pass of the UI loop.
 */
package com.dratavex.app.neighbor;

// 线程，刷新完成
class ChatRefreshCompleteTask implements Runnable {

        final ChatRefreshListener refreshListener;

        ChatRefreshCompleteTask(ChatRefreshListener refreshListener) {
                this.refreshListener = refreshListener;
        }

        @Override
        public void run() {
                refreshListener.activity.refreshListView.onRefreshComplete();
        }

}
