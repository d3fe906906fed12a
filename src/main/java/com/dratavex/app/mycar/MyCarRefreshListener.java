/*
 * Pull-to-refresh listener for the my-car list that asks the activity to request the car list
 * again.
 */
package com.dratavex.app.mycar;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyCarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyCarActivity activity;

    MyCarRefreshListener(MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 判断网络是否断开
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            // When offline, stopping the indicator is posted to the view, so it runs after this
            // callback returns, and a network-error toast is shown. There is no else branch, so
            // the request below still runs.
            refreshView.post(new MyCarRefreshCompleteTask(this));
            ToastUtils.showToast(activity.activity,
                    R.string.network_is_error);
        }

        activity.requestCarList(false, 1365);
    }
}
