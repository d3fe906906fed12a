/*
 * Bridges XListView's pull gestures to the activity's handler. A pull-down posts RefreshTask after
 * a 1000 ms delay, and a pull-up posts LoadMoreTask with no delay, so both run later on that
 * handler's thread.
 */
package com.dratavex.swipe;

import com.dratavex.swipe.xlistview.XListView;

class RefreshListener implements XListView.XListViewListener {

    final HousePublishListActivity activity;

    RefreshListener(HousePublishListActivity activity) {
        this.activity = activity;
    }

    /*
     * 下拉刷新事件触发
     */
    @Override
    public void onRefresh() {
        activity.handler.postDelayed(new RefreshTask(this), 1000);
    }

    /*
     * 上拉加载事件触发
     */
    @Override
    public void onLoadMore() {
        activity.handler.postDelayed(new LoadMoreTask(this), 0);
    }
}
