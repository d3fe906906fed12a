/*
 * On pull-to-refresh, asks the FuWuCommentActivity to request its comments again. When no network
 * is available, it also posts a RefreshCompleteRunnable to the refresh view so that the refreshing
 * state is ended through the view's message queue.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

//下拉刷新，列表重新加载
class ServiceCommentRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final FuWuCommentActivity activity;

    ServiceCommentRefreshListener(final FuWuCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.requestComments();

        // 判断网络状况 改变刷新状态
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // 结束刷新动作
            refreshView.post(new RefreshCompleteRunnable(this));
        }
    }
}
