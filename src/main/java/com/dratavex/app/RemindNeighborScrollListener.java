/*
 * Tracks scroll position and item counts for the remind-neighbor list. When scrolling stops at the
 * last row, it shows the footer and asks for the next page.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class RemindNeighborScrollListener implements AbsListView.OnScrollListener {
    final MyRemindNeighborActivity activity;

    RemindNeighborScrollListener(MyRemindNeighborActivity activity) {
        this.activity = activity;
    }

    /**
     * Work happens only once scrolling stops.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup topView = (ViewGroup) this.activity.listView.getChildAt(0);
            if (topView != null) {
                this.activity.scrollOffset = topView.getTop();
            }
            // Only a running pull-to-refresh holds this load back; each idle stop at the bottom
            // calls loadNeighbors.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.refreshView.isRefreshing()) {
                this.activity.footerProgress.setVisibility(View.VISIBLE);
                this.activity.loadNeighbors();
            }
            // Uses the counts saved by onScroll. If every item fits on screen, such as 8 visible
            // of 8, the loading layout is hidden; otherwise the footer is shown.
            if (this.activity.visibleItemCount == this.activity.totalItemCount) {
                this.activity.loadingLayout.setVisibility(View.GONE);
            } else {
                this.activity.footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.visibleItemCount = visibleItemCount;
        this.activity.totalItemCount = totalItemCount;
        this.activity.scrollPosition = firstVisibleItem;
    }
}
