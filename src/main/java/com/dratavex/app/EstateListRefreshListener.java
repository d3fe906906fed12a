/*
 * Pull-to-refresh handler for the estate list that always reloads it with loadEstateList(false,
 * false).
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EstateListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

  final ChoiceEstateActivity activity;

  EstateListRefreshListener(ChoiceEstateActivity activity) {this.activity = activity;}

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    // Offline, RefreshCompleteTask closes the indicator on the next UI pass; the load call below
    // still runs.
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      refreshView.post(new RefreshCompleteTask(this));
    }
    activity.loadEstateList(false, false);
  }
}
