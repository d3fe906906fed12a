/*
 * Tracks the list's scroll position and loads the next page of nearby neighbors when the user
 * stops scrolling at the last row.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class NearNeighborScrollListener implements AbsListView.OnScrollListener {
    final NearNeighborActivity activity;

    NearNeighborScrollListener(NearNeighborActivity nearNeighborActivity) {
        this.activity = nearNeighborActivity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            // Records the first child's top offset once scrolling is idle.
            ViewGroup topView = (ViewGroup) this.activity.listView.getChildAt(0);
            if (topView != null) {
                this.activity.scrollOffset = topView.getTop();
            }
            // A visible footer marks a load in flight, so stopping at the bottom again does not
            // repeat the request. With a count of 20, position 19 must be the last visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.refreshView.isRefreshing() && this.activity.footerProgress.getVisibility() == View.GONE) {
                this.activity.footerProgress.setVisibility(View.VISIBLE);
                this.activity.loadNeighbors();
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.scrollPosition = firstVisibleItem;
    }
}
