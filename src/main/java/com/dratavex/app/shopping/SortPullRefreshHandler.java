/*
 * Reloads the activity's data with loadData(true) when pull-to-refresh starts; unlike the paged
 * handlers, it keeps no page counter.
 */
package com.dratavex.app.shopping;

import android.content.Context;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

class SortPullRefreshHandler extends NetworkRefreshHandler {

	final TescoSortActivity activity;

	SortPullRefreshHandler(TescoSortActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onRefreshStart(PtrFrameLayout frame) {
		activity.loadData(true);
	}
}
