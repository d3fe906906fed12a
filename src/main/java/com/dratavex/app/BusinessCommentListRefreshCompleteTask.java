/*
 * Runnable that ends the pull-to-refresh animation of the comment list, reaching the activity
 * through the listener that created it.
 */
package com.dratavex.app;

/**
 * 结束刷新状态
 * 
 */
class BusinessCommentListRefreshCompleteTask implements Runnable {
	
	final BusinessCommentListRefreshListener listener;
	
	BusinessCommentListRefreshCompleteTask(BusinessCommentListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.refreshListView.onRefreshComplete();
	}
}
