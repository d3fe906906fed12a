/*
 * Runnable posted by the goods favorites refresh listener; when run it ends the pull-to-refresh
 * state of that listener's activity list.
 */
package com.dratavex.app.store;

/**
 * 
 * ClassName: CollectRefreshComplete
 * Description:停止下拉刷新
 */class CollectRefreshComplete implements Runnable {
    final CollectListRefreshListener owner;
    CollectRefreshComplete(CollectListRefreshListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.refreshList.onRefreshComplete();
    }
}
