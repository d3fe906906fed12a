/*
 * Runnable that tells the fragment's refresh scroll view, reached through the outer refresh
 * listener, that refreshing is complete.
 */
package com.dratavex.app.fragment;

class PropertyPayCostRefreshCompleteTask implements Runnable {
	final PropertyPayCostRefreshListener outer;

	PropertyPayCostRefreshCompleteTask(PropertyPayCostRefreshListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.fragment.refreshScrollView.onRefreshComplete();
	}
}
