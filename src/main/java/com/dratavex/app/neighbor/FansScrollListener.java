/*
 * Writes the fans list's scroll state into FansNeighborActivity's fields and starts the next page
 * load from the idle event. onScroll records the first visible index, the visible count and the
 * total on every scroll. The idle handler stores the first child's top offset and, at the end of
 * the list, shows the footer spinner and calls loadFans.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.widget.AbsListView;

/**
 * Fans list scrolling: keeps the position for the next page and loads that page when the list
 * stops at its end.
 */
class FansScrollListener implements AbsListView.OnScrollListener {
	final FansNeighborActivity activity;

	FansScrollListener(FansNeighborActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// getChildAt(0) is null when the list shows no rows, and the previous offset is then
			// kept.
			View first = view.getChildAt(0);
			if (first != null) {
				activity.scrollOffset = first.getTop();
			}
			// The footer's spinner marks a load in progress, so a second idle event does not start
			// another one.
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& !activity.refreshListView.isRefreshing()
					&& activity.footerProgress.getVisibility() == View.GONE) {
				activity.footerProgress.setVisibility(View.VISIBLE);
				activity.loadFans();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// These values are overwritten on every scroll callback, so they always describe the
		// latest frame.
		activity.scrollIndex = firstVisibleItem;
		activity.loadedCount = visibleItemCount;
		activity.totalCount = totalItemCount;
	}
}
