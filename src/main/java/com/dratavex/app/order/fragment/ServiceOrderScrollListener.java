/*
 * Records the list's first visible row and its top offset for ServiceOrderResponseHandler to
 * restore. It loads the next page when scrolling stops with the last row visible and no request in
 * flight.
 */
package com.dratavex.app.order.fragment;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ServiceOrderScrollListener implements OnScrollListener{

	final ServiceOrderFragment fragment;
	
	ServiceOrderScrollListener(ServiceOrderFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup childView = (ViewGroup) fragment.listView.getChildAt(0);
			if (null != childView) {
				fragment.listTop = childView.getTop();
			}
			// For a ListView with a footer, getCount includes the footer row, so this matches once
			// the footer is on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if(!fragment.isLoading){
					fragment.loadOrders(false, fragment.status,fragment.type);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.firstVisibleItem = firstVisibleItem;
	}
	
}
