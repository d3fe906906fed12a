/*
 * Tracks scrolling of TabHouseholdFragment's list and starts loading the next page. onScroll only
 * copies the first, visible and total counts into the fragment. The decisions run when scrolling
 * becomes idle: the first child's top offset is saved, the next page is requested if the last row
 * is visible and no refresh is running, and the loading layout or footer is toggled from the
 * counts that onScroll last stored.
 */
package com.dratavex.app.home.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class HouseholdScrollListener implements AbsListView.OnScrollListener {
    private final TabHouseholdFragment fragment;

    HouseholdScrollListener(TabHouseholdFragment householdFragment) {
        this.fragment = householdFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup movieItem = (ViewGroup) fragment.listView.getChildAt(0);
            if (null != movieItem) {
                // When scrolling stops, stores the first child's top offset in firstChildTop.
                fragment.firstChildTop = movieItem.getTop();
            }

            // For example, with a count of 20 the request fires when position 19 is the last
            // visible row. Skipping during an active refresh stops a paging request from
            // overlapping the reload.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && !fragment.refreshList.isRefreshing()
                    ) {// 当滚到最后一行且停止滚动时，执行加载
                fragment.footerProgress.setVisibility(View.VISIBLE);
                fragment.requestPictures();
            }

            // The counts come from the latest onScroll. When every row fits on screen, the loading
            // layout is hidden; otherwise the footer progress is shown.
            if (fragment.visibleItemCount == fragment.totalItemCount) {
                fragment.loadingLayout.setVisibility(View.GONE);
            } else {
                fragment.footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step and only stores values; nothing is requested from here.
        fragment.visibleItemCount = visibleItemCount;
        fragment.totalItemCount = totalItemCount;
        fragment.firstVisibleItem = firstVisibleItem;
    }
}
