/*
 * Loads the next welfare page when scrolling stops at the end of the list, and records scroll
 * positions on the activity. onScroll copies the visible count, total count and first visible
 * index on every scroll. The idle handler compares the last visible position with the list size
 * and skips the load while a pull-to-refresh runs.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class WelfareListScrollListener implements AbsListView.OnScrollListener {

	final MyWelfareListActivity activity;

	WelfareListScrollListener(MyWelfareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 记录第一个子项的顶部位置
			ViewGroup childView = (ViewGroup) activity.listView.getChildAt(0);
			// getChildAt(0) is null when no rows are laid out, and then firstChildTop keeps its
			// last value.
			if (childView != null) {
				activity.firstChildTop = childView.getTop();
			}
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !activity.refreshListView.isRefreshing()) {
				activity.footerProgressBar.setVisibility(View.VISIBLE);
				activity.loadWelfares();
			}
			// visibleItemCount and totalItemCount are the values from the most recent onScroll
			// call.
			if (activity.visibleItemCount == activity.totalItemCount) {
				activity.loadingLayout.setVisibility(View.GONE);
			} else {
				activity.footerProgressBar.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.visibleItemCount = visibleItemCount;
		activity.totalItemCount = totalItemCount;
		activity.firstVisibleItem = firstVisibleItem;
	}

}
