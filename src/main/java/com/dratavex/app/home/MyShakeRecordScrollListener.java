/*
 * Tracks scrolling of the record list and loads the next page when the list comes to rest at its
 * last row. onScroll copies the visible range into activity fields. When scrolling stops,
 * onScrollStateChanged reads those fields to choose between hiding the loading layout and showing
 * the footer progress bar.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class MyShakeRecordScrollListener implements AbsListView.OnScrollListener {
    final MyShakeRecordActivity activity;

    MyShakeRecordScrollListener(MyShakeRecordActivity myShakeRecordActivity) {
        activity = myShakeRecordActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Work is done only when scrolling stops, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The top of the first visible child is recorded so the activity can keep the scroll
            // offset; it is skipped when the list has no children.
            ViewGroup firstVisibleItemView = (ViewGroup) activity.listView.getChildAt(0);
            if (firstVisibleItemView != null) {
                activity.firstChildTop = firstVisibleItemView.getTop();
            }
            // 滚动到底部时加载下一页
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                // For example, with 20 rows the last visible position must be 19. A running
                // pull-to-refresh blocks this load, so the two loads do not overlap.
                activity.footerProgressBar.setVisibility(View.VISIBLE);
                activity.loadRecords();
            }
            // When every row fits on screen (for example, 5 visible of 5) the loading layout is
            // hidden. Otherwise the footer progress bar is shown, even if no load was started
            // above.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These values come from the latest scroll event and are read when the state changes to
        // idle.
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.firstVisibleItem = firstVisibleItem;
    }
}
