/*
 * Tracks scrolling of the repair record list. onScroll copies the visible range into the activity.
 * When scrolling stops, the listener stores the first child's top, loads more records at the end
 * of the list, and hides the loading layout when every item fits.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

    class RecordScrollListener implements AbsListView.OnScrollListener {
        final WuyeRepairRecordActivity activity;

        RecordScrollListener(WuyeRepairRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // firstChildTop stores the pixel top of the first child.
                ViewGroup header = (ViewGroup) activity.listView.getChildAt(0);
                if (header != null) {
                    activity.firstChildTop = header.getTop();
                }

                // More records load only when no pull-to-refresh is running, which keeps a refresh
                // and a next-page load from overlapping. For example, with 20 items, a last
                // visible position of 19 triggers the load.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                    activity.loadRecords();
                }

                // When the visible and total counts are equal, every item fits on screen.
                if (activity.visibleItemCount == activity.totalItemCount) {
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            activity.visibleItemCount = visibleItemCount;
            activity.totalItemCount = totalItemCount;
            activity.firstVisibleItem = firstVisibleItem;
        }
    }
