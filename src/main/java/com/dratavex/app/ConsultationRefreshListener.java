package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ConsultationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OnlineConsultationActivity activity;

    ConsultationRefreshListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // When offline, the spinner is stopped on a later UI pass; loadConsultations still runs below.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new ConsultationRefreshRunnable(this));
        }
        activity.loadConsultations();
    }
}
