/*
 * Runnable posted by the shop search refresh listener; when run it ends the pull-to-refresh
 * indicator on its activity's list.
 */
package com.dratavex.app.store;

/**
 * 
 * ClassName: ShopSearchRefreshComplete
 * Description:停止下拉刷新
 */class ShopSearchRefreshComplete implements Runnable {
    final ShopSearchRefreshListener listener;
    ShopSearchRefreshComplete(ShopSearchRefreshListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.activity.lvRefresh.onRefreshComplete();
    }
}
