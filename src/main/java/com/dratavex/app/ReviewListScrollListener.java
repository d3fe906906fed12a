/*
 * Records the review list's scroll state in activity fields and loads the next page when scrolling
 * stops at the last row. onScroll stores the visible count, the total count and the first visible
 * position. onScrollStateChanged uses these counts to choose between hiding the loading layout and
 * showing the footer progress.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class ReviewListScrollListener implements AbsListView.OnScrollListener {

    final CitizenWindowReviewListActivity activity;

    ReviewListScrollListener(CitizenWindowReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            ViewGroup item = (ViewGroup) activity.listView.getChildAt(0);
            if (item != null) {
                // Saves the first child's top offset in pixels. For example, it is -40 when that
                // row is scrolled 40 px above the list top.
                activity.scrollOffset = item.getTop();
            }
            //滑动到了footer
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // No page load starts while a pull-to-refresh is running.
                if (!activity.refreshList.isRefreshing()) {
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    activity.loadReviews();
                }
            }

            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgress.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.scrollPosition = firstVisibleItem;
    }

}
