/*
 * Refreshes the order counts when the order screen's scroll view is pulled.
 */
package com.dratavex.app.order;

import android.widget.ScrollView;

import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final MyOrderActivity activity;

    MyOrderRefreshListener(MyOrderActivity myOrderActivity) {
        activity = myOrderActivity;
    }

    // 如果网络没有打开，延迟隐藏正在刷新进度条
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The this != null test always holds, so only network availability picks the branch.
        if (this != null && !NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new MyOrderRefreshCompleteRunnable(this));
            ToastUtils.showToast(activity, "网络异常");
        } else {
            // When online, the counts are reloaded with false as the argument, and the spinner is
            // not stopped here.
            activity.loadOrderNum(false);
        }
    }
}
