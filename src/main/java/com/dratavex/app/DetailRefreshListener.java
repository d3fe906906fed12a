/*
 * Pull-to-refresh handler for the consultation detail list. loadDetail runs on every pull. When
 * the network check fails, a DetailRefreshRunnable is also posted to the view so that the spinner
 * is stopped on a later UI pass.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OnlineConsultationDetailActivity activity;

    DetailRefreshListener(OnlineConsultationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new DetailRefreshRunnable(
                    this));
        }
        activity.loadDetail();
    }
}
