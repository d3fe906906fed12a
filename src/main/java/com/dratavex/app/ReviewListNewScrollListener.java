/*
 * Tracks scrolling of ReviewListNewActivity's list and loads the next page when the list stops at
 * its last row. onScroll copies the latest counts into activity fields, and onScrollStateChanged
 * reads them when scrolling goes idle.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滑动监听
 */
class ReviewListNewScrollListener implements OnScrollListener {

    final ReviewListNewActivity activity;

    ReviewListNewScrollListener(ReviewListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // The cast requires the first row view to be a ViewGroup. Its top, in pixels, is kept
            // in topOffset, and an empty list skips this step.
            ViewGroup child = (ViewGroup) activity.listView.getChildAt(0);
            if (child != null) {
                activity.topOffset = child.getTop();
            }
            // Loading is skipped while a pull-to-refresh runs. With 30 rows, for example, the last
            // visible position must reach 29.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshView.isRefreshing()) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadReviews();
            }
            // Equal visible and total counts mean all items fit on screen.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                // Otherwise the footer is shown on every idle stop, for example with 8 of 20 rows
                // visible, even when no load was started above.
                activity.footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.firstVisible = firstVisibleItem;
    }

}
