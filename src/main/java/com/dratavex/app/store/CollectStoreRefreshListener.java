/*
 * Pull-to-refresh handler for the store favorites list. It sets the page back to 0 and requests
 * the list again, and if no network is available it posts a task that ends the refresh indicator.
 */
package com.dratavex.app.store;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * ClassName: CollectStoreRefreshListener
 * Description:下拉刷新
 */class CollectStoreRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearStoreCollectItemListActivity activity;
    
    CollectStoreRefreshListener(NearStoreCollectItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is reset before requestCollectList, so the request sees the value 0.
        activity.page = 0;
        activity.requestCollectList();
        // 当网络不可行时，停止下拉刷新
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            // Posted rather than called directly, so the indicator stops after this callback
            // returns.
            refreshView.post(new CollectStoreRefreshComplete(this));
        }
        
    }
}
