/*
 * Scroll listener for HandPickLifeContentActivity that records scroll positions on every scroll
 * and, when scrolling stops at the last row while no footer load is showing, starts loading more
 * reviews.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class HandPickLifeContentScrollListener implements android.widget.AbsListView.OnScrollListener {

	final HandPickLifeContentActivity activity;
	
	HandPickLifeContentScrollListener(HandPickLifeContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 0) {
            ViewGroup myCanvas = (ViewGroup) activity.contentListView.getChildAt(0);
            if (myCanvas != null)
                activity.scrollOffset = myCanvas.getTop();
            // Checking that loadingProgress is GONE keeps a second load from starting while one is
            // running, since it is made visible just before loadReviews and hidden again in
            // HandPickLifeContentReviewHandler.onFinish.
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && activity.loadingProgress.getVisibility() == View.GONE) {
                activity.loadingProgress.setVisibility(View.VISIBLE);
                activity.loadReviews();
            }

            if (activity.lastVisibleItem == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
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
