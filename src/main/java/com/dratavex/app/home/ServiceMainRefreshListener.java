/*
 * Pull-to-refresh listener for LifeStewardActivity that resets paging and reloads the service data
 * without the loading dialog.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ServiceMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final LifeStewardActivity activity;

    ServiceMainRefreshListener(LifeStewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.resetPaging();
        activity.loadServiceMain(false);

        // A null context skips the network test. When offline, ServiceMainRefreshRunnable is
        // posted to close the refresh header.
        if (activity.context != null && !NetworkUtils.isNetworkAvailable(activity.context)) {
            refreshView.post(new ServiceMainRefreshRunnable(this));

        }
    }
}
