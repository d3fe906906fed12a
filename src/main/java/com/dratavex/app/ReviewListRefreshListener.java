/*
 * On pull-to-refresh, resets reviews to page index 0 and loads them.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReviewListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CitizenWindowReviewListActivity activity;

    ReviewListRefreshListener(CitizenWindowReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadReviews();

        // The load is still requested without a network. The posted task then ends the refresh
        // indicator after this callback returns.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new ReviewRefreshCompleteTask(this));
        }
    }

}
