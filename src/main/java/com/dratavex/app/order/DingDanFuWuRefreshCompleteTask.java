/*
 * Runnable that ends the activity's pull-to-refresh, reaching the activity through the listener's
 * package-private activity field.
 */
package com.dratavex.app.order;

class DingDanFuWuRefreshCompleteTask implements Runnable {

	final DingDanFuWuPullRefreshListener listener;
	
	
	DingDanFuWuRefreshCompleteTask(DingDanFuWuPullRefreshListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.refreshListView.onRefreshComplete();
	}

}
