/*
 * Each pull on the list makes ServicePublicFragment reset its filters and then call refresh, in
 * that order.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新接口实现
 */
class ServicePublicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final ServicePublicFragment fragment;

	ServicePublicRefreshListener(ServicePublicFragment servicePublicFragment){
		this.fragment=servicePublicFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 重置参数 重新加载数据
		fragment.resetFilters();
		fragment.refresh();
	}
}
