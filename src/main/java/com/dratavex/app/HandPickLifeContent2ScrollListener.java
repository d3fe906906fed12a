/*
 * Scroll listener for HandPickLifeContentActivity2 that records scroll positions into the activity
 * on each scroll and, when scrolling stops with the last row visible, shows the footer progress
 * and loads more reviews.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class HandPickLifeContent2ScrollListener implements android.widget.AbsListView.OnScrollListener {

	final HandPickLifeContentActivity2 activity;
	
	HandPickLifeContent2ScrollListener(HandPickLifeContentActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, so this block runs only once
		// scrolling has stopped.
		if (scrollState == 0) {
            // The pixel top of the first visible child is saved, so the offset within that row is
            // known alongside scrollTop.
            ViewGroup myCanvas = (ViewGroup) activity.contentListView.getChildAt(0);
            if (myCanvas != null)
                activity.scrollOffset = myCanvas.getTop();
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                activity.loadingProgress.setVisibility(View.VISIBLE);
                activity.loadReviews();
            }

            if (activity.lastVisibleItem == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
            	activity.loadingProgress.setVisibility(View.VISIBLE);
            }
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.lastVisibleItem = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.scrollTop = firstVisibleItem;
	}
	
}
