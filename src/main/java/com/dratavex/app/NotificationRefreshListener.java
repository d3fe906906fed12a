/*
 * Pull-to-refresh on the notification list sets the page back to 1 and reloads from the start.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NotificationActivity activity;

    NotificationRefreshListener(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadNotifications();
        // With no network, the indicator and loading layout are closed by a posted task instead of
        // by the request's own callbacks.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView
                    .post(new NotificationRefreshCompleteTask(this));
        }
    }

}
