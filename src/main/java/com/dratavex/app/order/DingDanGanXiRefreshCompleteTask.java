package com.dratavex.app.order;

class DingDanGanXiRefreshCompleteTask implements Runnable {

	final DingDanGanXiPullRefreshListener handler;
	
	
	DingDanGanXiRefreshCompleteTask(DingDanGanXiPullRefreshListener handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Reaches the activity through the listener that posted this task.
		handler.activity.refreshListView.onRefreshComplete();
	}

}
