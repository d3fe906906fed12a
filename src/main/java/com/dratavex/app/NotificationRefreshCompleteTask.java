/*
 * Runnable that closes the notification list's pull-to-refresh indicator and hides its loading
 * layout, reaching the activity through the listener that created it; NotificationRefreshListener
 * posts it when no network is available.
 */
package com.dratavex.app;

import android.view.View;

class NotificationRefreshCompleteTask implements Runnable {
    final NotificationRefreshListener handler;

    NotificationRefreshCompleteTask(NotificationRefreshListener notificationRefreshListener) {
        handler = notificationRefreshListener;
    }

    @Override
    public void run() {
        handler.activity.refreshList.onRefreshComplete();
        handler.activity.loadingLayout.setVisibility(View.GONE);
    }
}
