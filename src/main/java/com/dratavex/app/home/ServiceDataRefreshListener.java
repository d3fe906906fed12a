/*
 * Pull-to-refresh listener for LifeStewardActivity1 that resets paging and reloads the service
 * data without the loading dialog.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ServiceDataRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final LifeStewardActivity1 activity;

    ServiceDataRefreshListener(LifeStewardActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.resetPaging();
        activity.loadServiceMain(false);

        // A null context skips the network test. When offline, ServiceDataRefreshRunnable is
        // posted to stop the refresh header.
        if (activity.context != null && !NetworkUtils.isNetworkAvailable(activity.context)) {
            refreshView.post(new ServiceDataRefreshRunnable(this));

        }
    }
}
