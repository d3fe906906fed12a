/*
 * Scroll listener for the news list. It records the scroll position into fields of
 * YanzhaoNewsActivity and loads the next page when scrolling stops on the last row.
 */
package com.dratavex.app;

import android.view.ViewGroup;
import android.widget.AbsListView;

class NewsListScrollListener implements AbsListView.OnScrollListener {
    final YanzhaoNewsActivity activity;

    NewsListScrollListener(YanzhaoNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The top of the first visible child is saved as the pixel offset; the list may have
            // no children yet, hence the null check.
            ViewGroup cellView = (ViewGroup) activity.listView.getChildAt(0);
            if (cellView != null) {
                activity.scrollOffset = cellView.getTop();
            }
            // Example: with 20 rows and last visible position 19, the next page loads, unless a
            // pull-to-refresh is already running.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)
                    && !activity.refreshList.isRefreshing()) {
                activity.loadNews();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int
            total) {
        // Runs on every scroll frame, so it only stores the counts and first position.
        activity.savedState1 = visible;
        activity.savedState2 = total;
        activity.scrollFirstPosition = first;
    }
}
