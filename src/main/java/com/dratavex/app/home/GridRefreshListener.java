/*
 * Pull-to-refresh handler for LevelThreeActivity's grid that starts paging again from page 0 and
 * reloads.
 */
package com.dratavex.app.home;

import android.widget.GridView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 *下拉刷新监听器
 */
class GridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {


    final LevelThreeActivity activity;

    GridRefreshListener(LevelThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // pageNumber is reset before loadPage so that the reload asks for the first page.
        activity.pageNumber = 0;
        activity.loadPage();
        // When there is no network, RefreshCompleteRunnable2 is posted to end the refresh
        // animation on the view's thread.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new RefreshCompleteRunnable2(this));
        }
    }
}
