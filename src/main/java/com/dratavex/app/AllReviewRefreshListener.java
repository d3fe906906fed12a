/*
 * Handles a pull-to-refresh on the review list: it resets the activity's page index to 0 and
 * reloads the reviews from the first page.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Description：刷新回调
 */
class AllReviewRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AllReviewListNewActivity activity;

    AllReviewRefreshListener(AllReviewListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadReviews();
        // With no network available, the complete task is posted to the refresh view, so the
        // spinner is ended on the UI thread after the reload call.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refreshView.post(new AllReviewRefreshCompleteTask(this));
        }
    }
}
