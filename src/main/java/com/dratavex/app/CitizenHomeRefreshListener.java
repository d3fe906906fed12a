/*
 * Pull-to-refresh listener for the citizen home list that reloads it through loadHomeList; it
 * never ends the refresh itself, ConsultListResponseHandler.onFinish does that.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CitizenHomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

  final CitizenHomeActivity activity;

  CitizenHomeRefreshListener(CitizenHomeActivity activity) {this.activity = activity;}

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    activity.loadHomeList();
  }
}
