/*
 * Runnable that ends the pull-to-refresh indicator on the chat history list, posted by
 * ChatRefreshListener.
 */
package com.dratavex.app;

class ChatRefreshCompleteTask implements Runnable {

  final ChatRefreshListener outer;

  ChatRefreshCompleteTask(ChatRefreshListener outer) {this.outer = outer;}

  @Override
  public void run() {
    outer.activity.refreshList.onRefreshComplete();
  }
}
