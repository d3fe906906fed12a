/*
 * Starts a comment reload on pull-to-refresh. When no network is available, it also posts a task
 * that ends the refresh state on a later turn of the view's message queue.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听
 * 
 */
class BusinessCommentListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BusinessCommentListActivity activity;

	BusinessCommentListRefreshListener(BusinessCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments();
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new BusinessCommentListRefreshCompleteTask(this));
		}
	}
}
