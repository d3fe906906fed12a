/*
 * Pull-to-refresh start handler that resets page to 0 and loads page 0, so paging restarts and the
 * next load-more requests page 1.
 */
package com.dratavex.app.shopping;

import android.content.Context;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

class SmallPullRefreshHandler extends NetworkRefreshHandler {

	final TescoSmallActivity activity;

	SmallPullRefreshHandler(TescoSmallActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onRefreshStart(PtrFrameLayout frame) {
		activity.page = 0;
		activity.loadData(false, 0);
	}
}
