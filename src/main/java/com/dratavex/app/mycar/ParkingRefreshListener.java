/*
 * Pull-to-refresh listener for the parking list that requests parking data when the network is
 * available.
 */
package com.dratavex.app.mycar;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ParkingActivity activity;

    ParkingRefreshListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 判断网络是否断开
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            ToastUtils.showToast(activity.activity,
                    R.string.network_is_disabled);
            // When offline, a network-disabled toast is shown and stopping the indicator is posted
            // to the view, so it runs after this callback returns. Without it, the indicator would
            // keep spinning.
            refreshView.post(new ParkingRefreshCompleteTask(this));

        } else {
            activity.requestParkingData();
        }
    }
}
