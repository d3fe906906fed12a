/*
 * Tracks scrolling on the group-buy list to keep the scroll position and to load the next page
 * when the list reaches its end. onScroll records the counts and the first visible position in
 * activity fields, and onScrollStateChanged reads them once scrolling stops.
 */
package com.dratavex.app.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class GroupBuyScrollListener implements AbsListView.OnScrollListener {

    final GroupBuyOrderListActivity activity;

    GroupBuyScrollListener(GroupBuyOrderListActivity groupBuyOrderListActivity) {
        activity = groupBuyOrderListActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs only once scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE) {
            ViewGroup firstChild = (ViewGroup) activity.listView.getChildAt(0);
            if (firstChild != null) {
                // The first child's top offset is kept alongside savedPosition, which onScroll
                // records; with no children the previous offset stays.
                activity.savedOffset = firstChild.getTop();
            }
            // Example: with 20 items and a last visible position of 19, the next load starts
            // unless a pull-to-refresh is already running.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                activity.footerProgressBar.setVisibility(View.VISIBLE);
                activity.loadOrders();
            }
            // Equal visible and total item counts mean all rows fit, so the footer is hidden.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These values are only stored here and are read when scrolling goes idle.
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.savedPosition = firstVisibleItem;
    }
}
