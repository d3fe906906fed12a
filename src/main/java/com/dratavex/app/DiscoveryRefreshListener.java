/*
 * A pull-to-refresh resets the discovery page to 0 and reloads the list. When the network is
 * unavailable, it posts DiscoveryRefreshCompleteTask so the refresh indicator still stops.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
   final DiscoveryActivity activity;

   DiscoveryRefreshListener(DiscoveryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      // Page 0 also makes DiscoveryResponseHandler show the no-data view on a non-zero status
      // instead of a no-more-data toast.
      this.activity.page = 0;
      this.activity.loadDiscoveryList();
      if(!NetworkUtils.isNetworkAvailable(this.activity)) {
         refreshView.post(new DiscoveryRefreshCompleteTask(this));
      }
   }
}
