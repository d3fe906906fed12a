/*
 * On pull-to-refresh, resets the fragment's paging and reloads page 0 with its current status and
 * type filters, then calls onStatusSelected with that status.
 */
package com.dratavex.app.order.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ServiceOrderRefreshListener implements OnRefreshListener<ListView>{

	final ServiceOrderFragment fragment;
	
	ServiceOrderRefreshListener(ServiceOrderFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.resetPaging();
		fragment.loadOrders(false, fragment.status,fragment.type);
		fragment.onStatusSelected(fragment.status);
	}

}
