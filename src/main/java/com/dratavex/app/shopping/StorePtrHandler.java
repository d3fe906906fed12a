/*
 * Pull-to-refresh handler for the store screen that allows pulling only when the scrollable layout
 * says it can be pulled. Without a network it posts completion and shows a toast; otherwise it
 * reloads the store detail.
 */
package com.dratavex.app.shopping;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 下拉刷新监听
class StorePtrHandler implements PtrHandler {

	final TescoStoreActivity activity;

	StorePtrHandler(TescoStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return activity.mScrollable.isCanPullToRefresh();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			frame.post(new StoreRefreshCompleteRunnable(this));
			ToastUtil.showToast(activity, R.string.network_is_error);
		} else {
			activity.loadStoreDetail(false);
			// refreshComplete is called right after loadStoreDetail returns, so the refresh header
			// closes without waiting for any reply.
			activity.ptrFragmeLayout.refreshComplete();
		}
	}
}
