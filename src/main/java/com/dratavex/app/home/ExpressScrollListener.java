package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Loads the next page when the list comes to rest with its last row visible.
 */
class ExpressScrollListener implements AbsListView.OnScrollListener {

	ExpressScrollListener(ExpressCollectionActivity activity) {
		this.activity=activity;
	}
	final ExpressCollectionActivity activity;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// pageSize receives the first visible child's top offset in pixels.
			ViewGroup firstChild = (ViewGroup) activity.listView.getChildAt(0);
			if (firstChild != null)
				activity.pageSize = firstChild.getTop();
			// Skipped while a pull-to-refresh is running, so the two never load at the same time.
			if ((view.getLastVisiblePosition() == view.getCount() - 1)
					&& (!activity.refreshListView.isRefreshing()))
				activity.loadRecords();
			// These hold the visible and total item counts from onScroll; equal means every row is
			// on screen, so the footer is hidden.
			if(activity.totalCount==activity.lastPage){
				activity.loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.totalCount=visibleItemCount;
		activity.lastPage=totalItemCount;
		activity.loadedCount=firstVisibleItem;
	}

}
