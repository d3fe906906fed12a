/*
 * Pull-to-refresh handler for PersonalDynamicActivity. It resets nextStart to 0 and reloads, and
 * when no network is available it posts PersonalDynamicRefreshRunnable to clear the loading and
 * refresh indicators.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * @ClassName: PersonalDynamicRefreshListener
 * @Description: 下拉刷新
 */
class PersonalDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PersonalDynamicActivity activity;

    PersonalDynamicRefreshListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.nextStart = 0;
        activity.loadDynamicList();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Posting to the view's queue runs the runnable after the current refresh callback
            // returns, not inline.
            refreshView.post(new PersonalDynamicRefreshRunnable(this));
        }
    }
}
