/*
 * Loads the next page of reviews in FunTimeContentActivity2 once scrolling stops with the last row
 * visible.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.widget.AbsListView;

class FunTimeContentScrollListener2 implements AbsListView.OnScrollListener {
    final FunTimeContentActivity2 activity;

    FunTimeContentScrollListener2(FunTimeContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Every idle stop that shows the last position, for example position 19 of a count of
            // 20, shows the footer spinner and calls loadDetail.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                activity.footerProgressBar.setVisibility(View.VISIBLE);
                activity.loadDetail();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
