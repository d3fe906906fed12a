/*
 * Handles a pull on KetuoMineActivity's list by reloading the car list through loadCarList(false,
 * 273).
 */
package com.dratavex.app.ketuo;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final KetuoMineActivity activity;

    MineRefreshListener(KetuoMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            // Posted rather than called directly, so the header collapses only after onRefresh has
            // returned. The toast tells the user that the network is unavailable.
            refreshView.post(new MineRefreshCompleteTask(this));
            ToastUtil.showToast(activity.activity, R.string.network_is_error);
        }
        // Runs whether or not the network check above failed.
        activity.loadCarList(false,
                273);
    }
}
