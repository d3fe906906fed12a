/*
 * Tracks scrolling of an AllReviewListNewPageActivity list to page in more reviews. onScroll
 * stores the visible count, total count and first visible index on the activity at every scroll
 * event. onScrollStateChanged acts only when scrolling stops: it saves the top child's offset,
 * loads more reviews when the last row is visible and no pull-to-refresh is running, and then
 * either hides loadingLayout or shows footerProgress.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

//滚动监听
class ReviewListScrollListener2 implements AbsListView.OnScrollListener {
    final AllReviewListNewPageActivity activity;

    ReviewListScrollListener2(final AllReviewListNewPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

        // This work runs only once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            ViewGroup topView = (ViewGroup) activity.listView.getChildAt(0);
            if (topView != null) {
                // 保存listview划过的距离
                activity.savedOffset = topView.getTop();
            }
            // With 20 rows, getCount is 20, so the bottom is reached when getLastVisiblePosition
            // returns 19.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (activity.refreshListView.isRefreshing()) {

                } else {
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    // 下拉到底部加载
                    activity.loadReviews();
                }

            }

            // Here pendingLoads and pageSize hold the visible and total counts from the last
            // onScroll. Equal values mean every item fits on screen, so the loading layout is
            // hidden.
            if (activity.pendingLoads == activity.pageSize) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgress.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        activity.pendingLoads = visibleItemCount;
        activity.pageSize = totalItemCount;
        activity.savedFirstVisible = firstVisibleItem;
    }
}
