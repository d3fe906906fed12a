package com.dratavex.app;

/**
 * Ends the pull-to-refresh state of the chat list.
 */
class ChatRefreshCompleteTask2 implements Runnable {
    final ChatRefreshListener2 listener;

    ChatRefreshCompleteTask2(ChatRefreshListener2 chatRefreshListener) {
        listener = chatRefreshListener;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted from the refresh listener.
        listener.activity.pullToRefreshListView.onRefreshComplete();
    }

}
