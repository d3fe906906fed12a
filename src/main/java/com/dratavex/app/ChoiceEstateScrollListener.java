/*
 * Tracks scrolling of the estate list and triggers load-more. onScroll copies the visible count,
 * total count and first visible position into the activity fields totalPages, loadedCount and
 * pageNo. onScrollStateChanged reads them once scrolling stops.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 类名：ChoiceEstateScrollListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：ListView滑动事件
 */
class ChoiceEstateScrollListener implements AbsListView.OnScrollListener {
    private final ChoiceEstateActivity activity;

    ChoiceEstateScrollListener(ChoiceEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // When scrolling stops, the top offset of the first child row is stored in pageSize;
            // this step is skipped when the list has no children.
            ViewGroup firstView = (ViewGroup) activity.listView.getChildAt(0);
            if (firstView != null)
                activity.pageSize = firstView.getTop();

            // Load-more starts when the last item is visible and no pull-to-refresh is running,
            // e.g. a last visible position of 19 with a count of 20.
            if (view.getLastVisiblePosition() == view.getCount() - 1 &&
                    !activity.estateRefreshListView.isRefreshing()) {//加载更多功能的代码
                activity.footerProgressBar.setVisibility(View.VISIBLE);
                activity.loadEstateList(false, true);
            }

            // totalPages and loadedCount hold the visible and total item counts from onScroll, so
            // the footer bar is also shown whenever they differ, e.g. 8 visible of 20.
            if (activity.totalPages != activity.loadedCount)
                activity.footerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        activity.totalPages = visibleItemCount;
        activity.loadedCount = totalItemCount;
        activity.pageNo = firstVisibleItem;
    }
}
