/*
 * On pull-to-refresh in TabHomeFragment1 it starts the module and bill-room loads, then posts
 * RefreshCompleteTask to end the refresh indicator when the activity exists and no network is
 * available.
 */
package com.dratavex.app.home.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainHomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TabHomeFragment1 homeFragment;

    MainHomeRefreshListener(TabHomeFragment1 fragment) {
        this.homeFragment = fragment;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both loads are started even without a network.
        this.homeFragment.loadModuleList(false);
        this.homeFragment.loadBillRoomList();
        if(this.homeFragment.activity != null && !NetworkUtils.isNetworkAvailable(this.homeFragment.activity)) {
            refreshView.post(new RefreshCompleteTask(this));
        }

    }
}
