/*
 * Tracks the blacklist's scroll position and triggers loading more entries. onScroll records the
 * first visible index and the item counts on every scroll. When scrolling stops,
 * onScrollStateChanged saves the pixel offset of the top child and requests another load once the
 * last item is visible.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class BlackListScrollListener implements AbsListView.OnScrollListener {
    final BlackListActivity activity;

    BlackListScrollListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup firstChild = (ViewGroup) activity.listView.getChildAt(0);
            if (firstChild != null) {
                // The top child's offset is kept together with savedIndex from onScroll, so both
                // the row and the exact pixel position are remembered.
                activity.savedOffset = firstChild.getTop();
            }
            // Example: with 20 items, last visible position 19 equals count - 1, so the footer
            // progress shows and another load starts. This is skipped while a pull-to-refresh
            // runs.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadBlacklist();
            }

            if (activity.totalCount == activity.lastVisibleItem) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalCount holds the total item count and lastVisibleItem the count of items up to the
        // last visible one. The check in onScrollStateChanged compares exactly these two.
        activity.totalCount = totalItemCount;
        activity.lastVisibleItem = firstVisibleItem + visibleItemCount;
        activity.savedIndex = firstVisibleItem;
    }
}
