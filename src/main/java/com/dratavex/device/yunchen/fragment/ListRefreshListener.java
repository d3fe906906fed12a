/*
 * Pull-to-refresh handler for the list tab. With a network it loads the next page, and without one
 * it ends the refresh and shows a toast.
 */
package com.dratavex.device.yunchen.fragment;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TabYCListDetailFragment fragment;

    ListRefreshListener(TabYCListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(this.fragment.activity)) {
            // The completion is posted to the view's queue and not called inside this callback, so
            // it runs after onRefresh has returned.
            refreshView.post(new RefreshCompleteTask(this));
            ToastUtils.showToast(fragment.getActivity(), R.string.network_is_disabled);
        } else {
            // pageIndex is not reset, so a pull fetches the next page, and no loading dialog is
            // shown because the pull indicator is already visible.
            fragment.loadData(false);
        }
    }
}
