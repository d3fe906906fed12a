/*
 * Scroll listener for the shop list. onScroll copies the latest counts into the activity's fields.
 * When scrolling stops, it records the first row's top offset. If the last item, the footer, is
 * visible and no pull refresh runs, it also shows the footer bar and calls loadShops for the next
 * page.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class ServiceProviderScrollListener implements AbsListView.OnScrollListener {

    final SelectServiceProviderActivity activity;


    ServiceProviderScrollListener(SelectServiceProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            // getChildAt(0) is null while the list shows no rows, so the offset is kept from the
            // last time one was recorded.
            ViewGroup firstChild = (ViewGroup) activity.listView.getChildAt(0);
            if (firstChild != null) {
                activity.listScrollTop = firstChild.getTop();
            }

            //加载数据
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                activity.footerProgressBar.setVisibility(View.VISIBLE);

                activity.loadShops();
            }
            // 列表内容不足一屏时隐藏加载布局，否则显示底部进度条
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgressBar.setVisibility(View.VISIBLE);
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
