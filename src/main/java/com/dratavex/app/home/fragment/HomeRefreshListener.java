/*
 * Handles a pull-to-refresh on TabHomeFragment's list: with no network it shows a toast and ends
 * the refresh, otherwise it matches scanned doors and starts discovery.
 */
package com.dratavex.app.home.fragment;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TabHomeFragment homeFragment;

    HomeRefreshListener(TabHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!NetworkUtils.isNetworkAvailable(this.homeFragment.getActivity())) {
            ToastUtils.showToast(this.homeFragment.getActivity(), R.string.network_is_disabled);
            // Posted to the view rather than called directly, so the refresh indicator is closed
            // after onRefresh has returned.
            refreshView.post(new RefreshCompleteRunnable(this));
        } else {
            this.homeFragment.matchScannedDoors();
            this.homeFragment.startDiscovery(false);
        }

    }
}
