package com.dratavex.app.shopping;

import android.view.View;
import android.widget.AbsListView;

class ShopScrollLoadListener implements AbsListView.OnScrollListener {

	final TescoSearchShopResultActivity activity;

	ShopScrollLoadListener(TescoSearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling stops with the last adapter item visible. For example, with 20
		// items the last visible position must be 19. The footer spinner shows first.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
				view.getLastVisiblePosition() == (activity.adapter.getCount() - 1)) {
			// 滚动到最后一行
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.page++;
			activity.loadSearchResults(false, activity.page);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
