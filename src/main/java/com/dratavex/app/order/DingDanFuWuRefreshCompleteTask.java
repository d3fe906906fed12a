package com.dratavex.app.order;

class DingDanFuWuRefreshCompleteTask implements Runnable {

	final DingDanFuWuPullRefreshListener handler;
	
	
	DingDanFuWuRefreshCompleteTask(DingDanFuWuPullRefreshListener handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Reaches the activity through the listener that posted this task.
		handler.activity.refreshListView.onRefreshComplete();
	}

}
