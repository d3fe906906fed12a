/*
 * Pull-to-refresh listener for LocalCityActivity that starts reloading the activity list on each
 * pull.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalCityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final LocalCityActivity activity;

        LocalCityRefreshListener(LocalCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.loadActivities();
            // With no network, RefreshCompleteRunnable2 is posted to the view to end the pull
            // indicator, instead of waiting for the response handler.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                refreshView.post(new RefreshCompleteRunnable2(this));
            }
        }
    }
