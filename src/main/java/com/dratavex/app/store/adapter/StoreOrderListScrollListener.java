/*
 * Asks for the next page when scrolling comes to rest with the footer placeholder fully visible:
 * it shows footerView and calls the load-more listener. It reads the layout manager, goods list,
 * footer and listener from the adapter object it is given.
 */
package com.dratavex.app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class StoreOrderListScrollListener extends RecyclerView.OnScrollListener {
	final NearStoreOrderListAdapter orderListView;

	StoreOrderListScrollListener(NearStoreOrderListAdapter nearStoreOrderListAdapter) {
		this.orderListView = nearStoreOrderListAdapter;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Checking only on the idle state gives at most one request per settled scroll, not one
		// for every scroll frame.
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			int lastVisibleItemPos = orderListView.layoutManager.findLastCompletelyVisibleItemPosition();
			int itemCount = orderListView.goodsItems.size();
			// The last index of goodsItems is the footer placeholder, so this returns unless the
			// footer is fully on screen.
			if (lastVisibleItemPos != itemCount - 1) { // 最后一项
				return;
			}
			if (orderListView.loadMoreListener == null) {
				return;
			}
			// footerView must be assigned before this runs.
			orderListView.footerView.setVisibility(View.VISIBLE);
			orderListView.loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
	}
}
