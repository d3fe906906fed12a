/*
 * Restarts ReviewListActivity's review list from page 0 when the user pulls to refresh.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 评论列表刷新监听
 */
class ReviewListRefreshListener2 implements OnRefreshListener<ListView> {

    final ReviewListActivity activity;

    ReviewListRefreshListener2(ReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {
        activity.page = 0;
        activity.loadReviews();
        // Without a network, a ReviewListRefreshCompleteRunnable is posted to the view, so
        // refreshListView leaves the refreshing state after this callback returns.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Runnable refresh = new ReviewListRefreshCompleteRunnable(this);
            view.post(refresh);
        }
    }

}
