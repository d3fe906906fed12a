package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

    /**
     * Loads the next page when scrolling comes to rest on the last list item.
     */
    class RecordScrollListener implements AbsListView.OnScrollListener {
        final WuyeRepairRecordActivity activity;

        RecordScrollListener(WuyeRepairRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // firstVisibleItem stores the pixel top of the first child, not an item index.
                ViewGroup header = (ViewGroup) activity.listView.getChildAt(0);
                if (header != null) {
                    activity.firstVisibleItem = header.getTop();
                }

                // Skipped during pull-to-refresh so that a reload and a page load do not overlap.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                    activity.loadRecords();
                }

                // totalCount holds the visible item count and loadedCount the total count. When
                // they are equal, every item fits on screen.
                if (activity.totalCount == activity.loadedCount) {
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            activity.totalCount = visibleItemCount;
            activity.loadedCount = totalItemCount;
            activity.lastVisibleItem = firstVisibleItem;
        }
    }
