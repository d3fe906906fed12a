/*
 * Runnable that ends the estate list's pull-to-refresh indicator, posted by
 * EstateListRefreshListener when the network is unavailable.
 */
package com.dratavex.app;

class RefreshCompleteTask implements Runnable {

  final EstateListRefreshListener listener;

  RefreshCompleteTask(EstateListRefreshListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.estateRefreshListView.onRefreshComplete();
  }
}
