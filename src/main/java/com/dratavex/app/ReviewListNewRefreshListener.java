/*
 * Handles a pull-to-refresh on ReviewListNewActivity by restarting paging at page 0 and reloading.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新回调
 */
class ReviewListNewRefreshListener implements OnRefreshListener<ListView> {

    final ReviewListNewActivity activity;

    ReviewListNewRefreshListener(ReviewListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {
        // page is reset before loadReviews is called, so the reload starts from the first page.
        activity.page = 0;
        activity.loadReviews();
        // With no network, the spinner is ended by a posted runnable, which runs after onRefresh
        // has returned.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Runnable refresh = new ReviewListNewRefreshCompleteRunnable(this);
            view.post(refresh);
        }
    }

}
