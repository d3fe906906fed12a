/*
 * Pull-to-refresh listener for the comment page. Every pull reloads the comments by calling the
 * activity's loadComments with 0.
 */
package com.dratavex.app;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralAuctionCommentRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final IntegralAuctionCommentActivity activity;

    IntegralAuctionCommentRefreshListener(IntegralAuctionCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.loadComments(0);
    }
}
