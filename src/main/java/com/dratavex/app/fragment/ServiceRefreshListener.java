/*
 * Each pull on the service list resets the fragment's filters and then calls loadData, in that
 * order.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ServiceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final ServiceZhongDianGong fragment;
	ServiceRefreshListener(ServiceZhongDianGong serviceZhongDianGong){
		this.fragment=serviceZhongDianGong;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 重置参数 重新加载数据
		fragment.resetFilters();
		fragment.loadData();
	}
}
