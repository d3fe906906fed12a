/*
 * On pull-to-refresh, resets the goods search page counter to 0 and loads page 0, so the next
 * load-more asks for page 1.
 */
package com.dratavex.app.shopping;

import android.content.Context;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

// 下拉刷新监听
class GoodsPullRefreshHandler extends NetworkRefreshHandler {

	final TescoSearchGoodsResultActivity activity;

	GoodsPullRefreshHandler(TescoSearchGoodsResultActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onRefreshStart(PtrFrameLayout frame) {
		activity.page = 0;
		activity.loadPage(false, 0);
	}
}
