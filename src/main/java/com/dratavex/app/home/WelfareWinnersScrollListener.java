/*
 * Tracks scroll position for WelfareWinnersListActivity and triggers next-page loads. onScroll
 * copies the first visible index and the item counts into the activity. When scrolling goes idle,
 * onScrollStateChanged stores the first child's top offset, loads more at the bottom, and sets the
 * loading and footer views.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class WelfareWinnersScrollListener implements android.widget.AbsListView.OnScrollListener {
    final WelfareWinnersListActivity activity;

    WelfareWinnersScrollListener(WelfareWinnersListActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.firstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // These checks run only once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The cast assumes rows are ViewGroups. With an empty list the stored offset keeps its
            // previous value.
            ViewGroup firstChild = (ViewGroup)activity.listView.getChildAt(0);
            if (firstChild != null)
                activity.firstChildTop = firstChild.getTop();
            // Reached the last item: load the next page
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()
                    && !activity.isLoading) {
                // This runs only at the last position, outside a pull-to-refresh, and with
                // isLoading false. For example, with 30 items, position 29 loads the next page
                // once until WelfareWinnersResponseHandler.onFinish clears the flag.
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadWinners();
            }
            // If every item is visible, for example 4 of 4, the loading layout is hidden.
            // Otherwise the footer spinner is shown.
            if (activity.visibleItemCount == activity.totalItemCount)
                activity.loadingLayout.setVisibility(View.GONE);
            else
                activity.footerProgress.setVisibility(View.VISIBLE);
        }
    }
}
