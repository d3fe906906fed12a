/*
 * Keeps AllReviewListNewActivity's paging state in step with list scrolling. onScroll copies the
 * visible count, total count and first visible position into activity fields. When scrolling
 * stops, onScrollStateChanged saves the first child's top offset, calls loadReviews if the last
 * row is visible and no pull refresh is running, and picks which loading view to show.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class AllReviewScrollListener implements OnScrollListener {
	final AllReviewListNewActivity activity;

	AllReviewScrollListener(AllReviewListNewActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup viewgroup = (ViewGroup) activity.listView.getChildAt(0);
			if (viewgroup != null)
				activity.savedOffset = viewgroup.getTop();
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& !activity.refreshListView.isRefreshing()) {
				activity.footerProgress.setVisibility(View.VISIBLE);
				activity.loadReviews();
			}
			// pendingLoads and pageSize hold the visible and total counts from the last onScroll,
			// so equal values (say 8 and 8) mean every row fits on screen.
			if (activity.pendingLoads == activity.pageSize)
				activity.loadingLayout.setVisibility(View.GONE);
			else
				activity.footerProgress.setVisibility(View.VISIBLE);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.pendingLoads = visibleItemCount;
		activity.pageSize = totalItemCount;
		activity.savedFirstVisible = firstVisibleItem;
	}
}
