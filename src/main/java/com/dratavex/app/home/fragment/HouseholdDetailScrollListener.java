package com.dratavex.app.home.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Loads more details when scrolling stops at the last item of the grid.
 */
class HouseholdDetailScrollListener implements AbsListView.OnScrollListener {

	final HouseholdDetailFragment fragment;

	HouseholdDetailScrollListener(HouseholdDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This work runs once the grid settles and not on every frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Each grid cell must be a ViewGroup or this cast throws. An empty grid gives null,
			// which is skipped.
			ViewGroup gridTopView = (ViewGroup) fragment.gridView
					.getChildAt(0);
			if (gridTopView != null) {
				fragment.firstChildTop = gridTopView.getTop();
			}

			// Skipped while a pull-to-refresh or a page is running, so loads don't overlap.
			if (view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.refreshGridView.isRefreshing()
					&& !fragment.isLoading) {
				fragment.footerProgress.setVisibility(View.VISIBLE);
				fragment.loadData();
			}

			// Equal visible and total counts mean every item fits on screen.
			if (fragment.visibleItemCount == fragment.totalItemCount) {
				
				fragment.loadingLayout.setVisibility(View.GONE);
			} else {
				fragment.footerProgress.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		fragment.visibleItemCount = visibleItemCount;
		fragment.totalItemCount = totalItemCount;
		fragment.firstVisibleItem = firstVisibleItem;

	}
}
