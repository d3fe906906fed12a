/*
 * Load-more callback that increments the activity's page counter and loads that page, so after a
 * refresh to page 0 the next call asks for page 1.
 */
package com.dratavex.app.shopping;

import com.dratavex.widget.MyFootXRecycler;

class SmallLoadMoreHandler implements MyFootXRecycler.LoadMoreCallback {

	final TescoSmallActivity activity;

	SmallLoadMoreHandler(TescoSmallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadData(false, activity.page);
	}
}
