/*
 * Handles a pull-down refresh on the provider list by resetting the activity to the first page and
 * reloading shops. When no network is available, it posts a RefreshCompleteTask through the
 * refresh view so the indicator and loading layout close straight away.
 */
package com.dratavex.app.lifeSteward;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SelectServiceProviderActivity activity;

    RefreshListener(SelectServiceProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadShops();
        boolean isServiceAvailable = NetworkUtils.isNetworkAvailable(activity);
        if(!isServiceAvailable) {
            // 无网络时直接结束刷新状态
            refreshView.post(new RefreshCompleteTask(this));
        }

    }

}
