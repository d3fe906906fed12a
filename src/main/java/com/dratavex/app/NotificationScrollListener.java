/*
 * Scroll listener for the notification list. Every scroll stores the visible count, total count
 * and first visible position in NotificationActivity. When scrolling stops, it saves the first
 * child's top offset and loads the next page if the last row is visible. The idle check reads the
 * counts that onScroll last stored.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class NotificationScrollListener implements AbsListView.OnScrollListener {

    final NotificationActivity activity;

    NotificationScrollListener(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The first child's top offset is saved only when a child exists, so an empty list
            // keeps the previous savedTop.
            ViewGroup firstChild = (ViewGroup) activity.listView
                    .getChildAt(0);
            if (null != firstChild) {
                activity.savedTop = firstChild.getTop();
            }

            // At the last item, with no pull refresh running, it shows the footer and calls
            // loadNotifications.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)
                    && !activity.refreshList.isRefreshing()) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadNotifications();

            }
            // When every item fits on screen, e.g. 6 visible of 6 total, the loading layout is
            // hidden; otherwise the footer spinner is shown.
            if (activity.visibleItemCount == activity.totalItemCount) {
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.footerProgress
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.visibleItemCount = visibleItemCount;
        activity.totalItemCount = totalItemCount;
        activity.savedFirstVisible = firstVisibleItem;
    }

}
