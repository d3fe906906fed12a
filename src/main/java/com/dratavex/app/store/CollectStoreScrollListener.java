/*
 * Scroll listener for the store favorites list. It requests more entries when scrolling stops on
 * the last row while no pull-to-refresh is running.
 */
package com.dratavex.app.store;

import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 
 * ClassName: CollectStoreScrollListener
 * Description:上拉加载更多
 */class CollectStoreScrollListener implements AbsListView.OnScrollListener {
    final NearStoreCollectItemListActivity activity;
    
    CollectStoreScrollListener(NearStoreCollectItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停止，且滚动的是最后一项
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup child = (ViewGroup) activity.refreshListView.getChildAt(0);
            if (child != null) {
            }

            // For a list of 15 rows this fires only when position 14 is the last visible row.
            // Skipping it during a refresh keeps the page-0 reload from overlapping a load-more.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && !activity.refreshListView.isRefreshing()) {
                // 加载更多数据

                activity.requestCollectList();
            }
        }
    }

    /**
     * Left empty; loading depends only on the scroll state change.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
