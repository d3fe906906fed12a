/*
 * A pull-to-refresh on the estate grid reloads the estate list. Without a network connection it
 * posts EstateAddRefreshCompleteTask, so the refresh indicator stops immediately.
 */
package com.dratavex.app;

import android.widget.GridView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EstateAddRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
   final EstateAddActivity activity;

   EstateAddRefreshListener(EstateAddActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh(PullToRefreshBase<GridView> refreshView) {
      this.activity.loadEstateList();
      if(!NetworkUtils.isNetworkAvailable(this.activity)) {
         refreshView.post(new EstateAddRefreshCompleteTask(this));
      }
   }
}
