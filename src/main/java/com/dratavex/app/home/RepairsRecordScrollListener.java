/*
 * Tracks the list's scroll state on RepairsRecordListActivity and triggers the next page load.
 * onScroll copies the latest visible and total item counts into the activity; when scrolling
 * stops, onScrollStateChanged uses them together with the list view to decide whether to load more
 * and what footer to show.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class RepairsRecordScrollListener implements AbsListView.OnScrollListener {

    final RepairsRecordListActivity activity;

    RepairsRecordScrollListener(RepairsRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 判断当前是滚动停止状态
            ViewGroup vg = (ViewGroup) activity.listView.getChildAt(0);
            if (vg != null) {
                // firstChildTop stores the pixel offset of the first visible row, e.g. -40 when it
                // is scrolled 40 pixels above the top.
                activity.firstChildTop = vg.getTop();
            }
            // At the bottom the last visible index equals count - 1, e.g. position 19 with 20
            // rows. No load is started while a pull-to-refresh is running.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // 判断滚动到底部
                if (!activity.refreshListView.isRefreshing()) {
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    activity.loadRecords();
                }
            }
            // Equal counts mean every row fits on screen, so the loading layout is hidden;
            // otherwise the footer spinner is shown, even when no load was started above.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgress.setVisibility(View.VISIBLE);
            }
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
