/*
 * Pull-to-refresh listener for the shake-record list that resets page to 0 and reloads the
 * records.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ShakeRecordRefreshListener implements OnRefreshListener<ListView> {

    final OthersShakeRecordActivity shakeRecordActivity;

    ShakeRecordRefreshListener(OthersShakeRecordActivity activity) {
        this.shakeRecordActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        shakeRecordActivity.page = 0;
        shakeRecordActivity.loadRecords();
        // Without a network, the completion task is posted to the view, so it runs on the UI
        // thread after onRefresh returns and ends the refresh animation.
        if (!NetworkUtils.isNetworkAvailable(shakeRecordActivity)) {
            refreshView.post(new ShakeRecordRefreshCompleteTask(this));
        }
    }
}
