/*
 * Scroll listener for the shake-record list. onScroll copies the visible range into the activity's
 * fields. When scrolling stops, it saves the first child's top offset and loads the next page if
 * the last item is in view.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ShakeRecordScrollListener implements OnScrollListener {

    private final OthersShakeRecordActivity shakeRecordActivity;

    ShakeRecordScrollListener(OthersShakeRecordActivity activity) {
        this.shakeRecordActivity = activity;
    }

    /**
     * When the scroll stop, perform the method.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup v = (ViewGroup) shakeRecordActivity.listView.getChildAt(0);
            if (v != null) {
                // The top offset of the first visible child is kept on the activity; a null child,
                // as with an empty list, leaves the earlier value in place.
                shakeRecordActivity.firstChildTop = v.getTop();
            }
            // Example: with getCount 20, reaching position 19 while no pull-to-refresh is running
            // shows the footer and calls loadRecords.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !shakeRecordActivity.refreshListView.isRefreshing()) {
                shakeRecordActivity.footerProgressBar.setVisibility(View.VISIBLE);
                shakeRecordActivity.loadRecords();
            }
            // If the visible and total counts are equal, every item fits on screen.
            if (shakeRecordActivity.visibleItemCount == shakeRecordActivity.totalItemCount) {
                shakeRecordActivity.loadingLayout.setVisibility(View.GONE);
            } else {
                shakeRecordActivity.footerProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        shakeRecordActivity.visibleItemCount = visibleItemCount;
        shakeRecordActivity.totalItemCount = totalItemCount;
        shakeRecordActivity.firstVisibleItem = firstVisibleItem;
    }
}
