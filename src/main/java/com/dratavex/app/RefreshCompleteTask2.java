/*
 * Runnable posted by MoreRefreshListener that ends the pull-to-refresh state of the activity's
 * grid.
 */
package com.dratavex.app;

class RefreshCompleteTask2 implements Runnable
{
	final MoreRefreshListener listener;
	
	RefreshCompleteTask2(MoreRefreshListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void run()
	{
		listener.activity.gridRefresh.onRefreshComplete();
	}
}
