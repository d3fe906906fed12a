/*
 * Pull-to-refresh handler for the record list. It resets the page to 0 and reloads. When the
 * network is unavailable, it also posts a task that ends the refresh and hides the loading layout.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyShakeRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyShakeRecordActivity activity;

    MyShakeRecordRefreshListener(MyShakeRecordActivity myShakeRecordActivity) {
        activity = myShakeRecordActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is reset before loading, so the response handler treats the result as the first
        // page and shows the no-record text instead of a no-more-data toast.
        activity.page = 0;
        activity.loadRecords();
        // loadRecords has already been called when this check runs, so offline the load is still
        // attempted as well.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new MyShakeRecordRefreshRunnable(this));
        }
    }
}
