/*
 * Runnable posted by the store favorites refresh listener; when run it ends the pull-to-refresh
 * indicator on its activity's list view.
 */
package com.dratavex.app.store;

/**
 * 
 * ClassName: CollectStoreRefreshComplete
 * Description:停止下拉刷新
 */class CollectStoreRefreshComplete implements Runnable {
    final CollectStoreRefreshListener owner;
    CollectStoreRefreshComplete(CollectStoreRefreshListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.refreshListView.onRefreshComplete();
    }
}
