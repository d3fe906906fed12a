/*
 * Pull-to-refresh handler for PostDetailActivity; each pull calls loadDetail, and this listener
 * does not end the refresh animation itself.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PostDetailActivity activity;

    PostDetailRefreshListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadDetail();
    }
}
