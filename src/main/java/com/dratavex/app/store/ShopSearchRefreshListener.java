/*
 * Pull-to-refresh handler for shop search results. Without a network it posts a task that ends the
 * refresh indicator and shows a network toast. Otherwise it resets the page index and loads the
 * first page.
 */
package com.dratavex.app.store;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * ClassName: ShopSearchRefreshListener 
 * Description:下拉刷新监听
 */class ShopSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NearStoreSearchShopResultActivity activity;
    ShopSearchRefreshListener(NearStoreSearchShopResultActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!NetworkUtils.isNetworkAvailable(activity.context)) {
            refreshView.post(new ShopSearchRefreshComplete(this));
            ToastUtils.showToast(activity.context,R.string.network_is_disabled);
        } else {
            // Paging is reset only on the branch that actually loads, so an offline pull leaves
            // the current page index as it was.
            activity.pageIndex = 0;
            activity.loadShops(false,0);
        }
    }
}
