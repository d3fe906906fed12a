/*
 * Watches the renewal list's scrolling. On each scroll it copies the visible and total row counts
 * into KetuoRenewalRecordActivity. When scrolling stops it saves the first row's top offset and,
 * if the last row is showing and no refresh is running, asks for the next page.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class RenewalRecordScrollListener implements AbsListView.OnScrollListener {
    final KetuoRenewalRecordActivity activity;

    RenewalRecordScrollListener(KetuoRenewalRecordActivity renewalRecordActivity) {
        activity = renewalRecordActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停止时记录顶部位置，到底部时加载下一页
        switch (scrollState) {
            // 滚动停止
            case SCROLL_STATE_IDLE: {

                // getChildAt(0) is null when the list has no child views, so the saved offset is
                // then left unchanged.
                ViewGroup listVGroup = (ViewGroup) activity.listView.getChildAt(0);
                if (listVGroup != null) {
                    activity.listScrollTop = listVGroup.getTop();
                }
                // getCount() includes the footer view, so this is true when the footer row is on
                // screen. The refresh check keeps a page load from running alongside a
                // pull-to-refresh.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                    activity.footerProgressBar.setVisibility(View.VISIBLE);
                    activity.loadRecords();
                }
                // Uses the counts saved by the last onScroll call; equal counts mean every row
                // fits on screen without scrolling.
                if (activity.visibleItemCount == activity.totalItemCount) {
                    activity.loadingLayout.setVisibility(View.GONE);
                } else {
                    activity.footerProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            // 拖动中
            case SCROLL_STATE_TOUCH_SCROLL: {
                break;
            }
            // 处于滑行状态
            case SCROLL_STATE_FLING: {
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Cached on the activity because onScrollStateChanged receives no counts of its own.
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.firstVisibleItem = firstVisibleItem;
    }
}
