/*
 * Pull-to-refresh callback for the shop list; it reloads the first page through
 * BusinessListActivity.loadFirstPage.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Description：商铺列表刷新动作
 */
class BusinessListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BusinessListActivity activity;

    BusinessListRefreshListener(BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();
        // When offline, the posted complete task closes the spinner on the UI thread right after
        // the reload call.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new BusinessListRefreshCompleteTask(this));
        }
    }
}
