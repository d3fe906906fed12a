/*
 * Tracks scrolling of the discovery list. onScroll copies the visible range into DiscoveryActivity
 * fields. When scrolling stops, the handler records the first child's top offset and loads the
 * next page if the last row is visible and no pull-to-refresh is running. Touch scrolling and
 * flinging do nothing.
 */
package com.dratavex.app;

import android.view.ViewGroup;
import android.widget.AbsListView;

class DiscoveryScrollListener implements AbsListView.OnScrollListener {
   final DiscoveryActivity activity;

   DiscoveryScrollListener(DiscoveryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch(scrollState) {
      case SCROLL_STATE_IDLE:
         ViewGroup firstChild = (ViewGroup)this.activity.listView.getChildAt(0);
         if(firstChild != null) {
            this.activity.scrollOffset = firstChild.getTop();
         }

         // reached the last item: load the next page
         if(view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.refreshList.isRefreshing()) {
            // For example, with 20 rows a last visible position of 19 equals 20 - 1 and triggers a
            // load. The isRefreshing check keeps this from starting alongside a page-0 reload.
            this.activity.loadDiscoveryList();
         }
         break;
      case SCROLL_STATE_TOUCH_SCROLL:
      case SCROLL_STATE_FLING:
         return;
      }

   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      this.activity.visibleItemCount = visibleItemCount;
      this.activity.totalItemCount = totalItemCount;
      this.activity.scrollPosition = firstVisibleItem;
   }
}
