/*
 * A pull-down on the FunTimeActivity list resets pageIndex to 0 and reloads. When no network is
 * available, FunTimeRefreshDone is posted so the spinner does not stay open.
 */
package com.dratavex.app.neighbor;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FunTimeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FunTimeActivity activity;

    FunTimeRefreshListener(FunTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadList();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new FunTimeRefreshDone(this));
        }
    }
}
