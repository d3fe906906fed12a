/*
 * Runnable that ends the activity's pull-to-refresh, reaching DingDanGanXiActivity through the
 * listener's package-private activity field.
 */
package com.dratavex.app.order;

class DingDanGanXiRefreshCompleteTask implements Runnable {

	final DingDanGanXiPullRefreshListener listener;
	
	
	DingDanGanXiRefreshCompleteTask(DingDanGanXiPullRefreshListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.refreshListView.onRefreshComplete();
	}

}
