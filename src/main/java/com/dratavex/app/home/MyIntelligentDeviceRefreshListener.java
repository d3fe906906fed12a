/*
 * Handles pull-to-refresh on the intelligent device list. With no network it shows a toast and
 * ends the refresh; otherwise it asks the activity to reload the device index.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyIntelligentDeviceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyIntelligentDeviceActivity activity;

    MyIntelligentDeviceRefreshListener(MyIntelligentDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.network_is_disabled);
            // Completion is posted to the view rather than called directly, so it runs after this
            // refresh callback has returned.
            refreshView.post(new RefreshCompleteRunnable3(this));
        } else {
            activity.loadDeviceIndex(false);
        }
    }
}
