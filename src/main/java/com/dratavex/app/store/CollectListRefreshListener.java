/*
 * Pull-to-refresh handler for the goods favorites list. It resets paging to 0 and reloads, and
 * when no network is available it posts a task that ends the refresh indicator.
 */
package com.dratavex.app.store;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * ClassName: CollectListRefreshListener
 * Description:下拉刷新
 */class CollectListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearGoodsCollectItemListActivity activity;
    CollectListRefreshListener(NearGoodsCollectItemListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The index is set before loadData runs, so that load sees 0.
        activity.pageIndex = 0;
        activity.loadData();
        //当网络不可行时，停止下拉刷新
        if (!NetworkUtils.isNetworkAvailable(activity.self)) {
            // Posting queues the completion on the view's UI thread, so it runs after this refresh
            // callback returns.
            refreshView.post(new CollectRefreshComplete(this));
        }
        
    }
}
