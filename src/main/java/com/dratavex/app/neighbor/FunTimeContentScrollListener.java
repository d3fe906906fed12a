/*
 * Loads the next page of reviews in FunTimeContentActivity when scrolling stops with the last row
 * on screen.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.widget.AbsListView;

class FunTimeContentScrollListener implements AbsListView.OnScrollListener {
    final FunTimeContentActivity activity;

    FunTimeContentScrollListener(FunTimeContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // The footer spinner also acts as an in-flight flag. While it is visible a load is
                // running, so another stop at the bottom starts no second request. For a count of
                // 20, position 19 must be visible.
                if (activity.footerProgressBar.getVisibility() == View.GONE) {
                    activity.footerProgressBar.setVisibility(View.VISIBLE);
                    activity.loadDetail();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
