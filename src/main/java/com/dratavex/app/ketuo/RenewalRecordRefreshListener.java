package com.dratavex.app.ketuo;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Starts a fresh load of the renewal list when the user pulls it down.
 */
class RenewalRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final KetuoRenewalRecordActivity activity;

    RenewalRecordRefreshListener(KetuoRenewalRecordActivity renewalRecordActivity) {
        activity = renewalRecordActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting pageIndex to 0 makes showRecords clear the old rows once the first page
        // arrives, instead of appending to them.
        activity.pageIndex = 0;
        activity.loadRecords();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // 网络异常
            refreshView.post(new RenewalRecordRefreshCompleteTask(this));
        }
    }
}
