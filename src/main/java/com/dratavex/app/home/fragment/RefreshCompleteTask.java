/*
 * Runnable that ends the pull-to-refresh on the home list, reaching the home fragment through the
 * MainHomeRefreshListener it was built with.
 */
package com.dratavex.app.home.fragment;

class RefreshCompleteTask implements Runnable {
    private final MainHomeRefreshListener parent;

    RefreshCompleteTask(MainHomeRefreshListener refreshListener){
        this.parent = refreshListener;
    }
    @Override
    public void run() {
        //完成刷新
      parent.homeFragment.pullRefreshList.onRefreshComplete();
    }
}
