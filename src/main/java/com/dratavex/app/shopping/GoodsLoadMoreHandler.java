/*
 * Load-more callback for the goods search list that advances the shared page counter and then
 * requests that page, so after a refresh to 0 the pages run 1, 2, 3.
 */
package com.dratavex.app.shopping;

import com.dratavex.widget.MyFootXRecycler;

class GoodsLoadMoreHandler implements MyFootXRecycler.LoadMoreCallback {

	final TescoSearchGoodsResultActivity activity;

	GoodsLoadMoreHandler(TescoSearchGoodsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadPage(false, activity.page);
	}
}
