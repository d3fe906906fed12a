/*
 * Records the grid's scroll position into LevelThreeActivity fields and loads the next page when
 * scrolling stops with the last item visible. onScroll stores the counts on every scroll, and
 * onScrollStateChanged reads them once scrolling has stopped.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Grid列表滚动监听器
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final LevelThreeActivity activity;

    ListScrollListener(LevelThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The grid may have no children yet, hence the null check before saving the first
            // cell's top offset.
            ViewGroup firstChild = (ViewGroup) activity.gridView.getChildAt(0);
            if (firstChild != null) {
                activity.firstChildTop = firstChild.getTop();
            }
            // For example, with 20 items and the last visible position at 19, the next page loads
            // unless a refresh or another load is running.
            if ((view.getLastVisiblePosition() == view.getCount() - 1)
                    && (activity.refreshGrid.isRefreshing() == false) && !activity.isLoading) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadPage();
            }
            // Uses the counts saved by onScroll: if all items fit on screen, the loading layout is
            // hidden; otherwise the footer progress is shown.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.activity.visibleItemCount = visibleItemCount;
        this.activity.totalItemCount = totalItemCount;
        this.activity.firstVisibleItem = firstVisibleItem;
    }
}
