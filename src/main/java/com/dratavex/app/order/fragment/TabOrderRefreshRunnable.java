/*
 * When run, ends the order center tab's pull-to-refresh state, reached through the owning
 * listener's fragment.
 */
package com.dratavex.app.order.fragment;

class TabOrderRefreshRunnable implements Runnable{

	final TabOrderRefreshListener owner;
	
	TabOrderRefreshRunnable(TabOrderRefreshListener owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.scrollRefreshView.onRefreshComplete();
	}
	
}
