/*
 * Watches ReviewListActivity's list so that an idle stop on the last row fetches another page.
 * onScroll stores the visible count, the total count and the first visible position in activity
 * fields. onScrollStateChanged reads them when scrolling goes idle.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 评论列表滑动监听
 */
class ReviewListScrollListener3 implements OnScrollListener {

    final ReviewListActivity activity;

    ReviewListScrollListener3(ReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // The first row is cast to ViewGroup, so row views must be ViewGroups. Its top, in
            // pixels, goes to scrollOffset, and an empty list skips this step.
            ViewGroup child = (ViewGroup) activity.listView
                    .getChildAt(0);
            if (child != null) {
                activity.scrollOffset = child.getTop();
            }
            // No page is requested during a pull-to-refresh. With 15 rows, the last visible
            // position has to be 14.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadReviews();
            }
            // Equal visible and total counts mean every item fits on screen.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                // When not every row fits, for example 6 of 15 visible, the footer is shown on
                // each idle stop.
                activity.footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.scrollPosition = firstVisibleItem;
    }

}
