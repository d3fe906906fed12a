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
		// Loads only when scrolling stops with the last list row visible. For example, with 20
		// items plus a header and a footer the last visible position must be 21. The footer spinner shows first.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
				view.getLastVisiblePosition() == (view.getCount() - 1)) {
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
