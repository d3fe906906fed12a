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
			// firstChildTop receives the first visible child's top offset in pixels.
			ViewGroup firstChild = (ViewGroup) activity.listView.getChildAt(0);
			if (firstChild != null)
				activity.firstChildTop = firstChild.getTop();
			// Skipped while a pull-to-refresh is running, so the two never load at the same time.
			if ((view.getLastVisiblePosition() == view.getCount() - 1)
					&& (!activity.refreshListView.isRefreshing()))
				activity.loadRecords();
			// Equal visible and total counts mean every row is on screen, so the footer is hidden.
			if(activity.visibleItemCount==activity.totalItemCount){
				activity.loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.visibleItemCount=visibleItemCount;
		activity.totalItemCount=totalItemCount;
		activity.firstVisibleItem=firstVisibleItem;
	}

}
