/*
 * Pull-to-refresh listener for the cart list. Without a network it posts a completion runnable and
 * shows a toast; otherwise it calls loadCartData(false).
 */
package com.dratavex.app.shopping;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CartRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TescoShoppingCartActivity activity;

	CartRefreshListener(TescoShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
			// Completion is posted rather than called inline, so it runs from the view's message
			// queue after onRefresh has returned.
			refreshView.post(new CartRefreshCompleteRunnable(this, refreshView));
			ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
		} else {
			activity.loadCartData(false);
		}
	}
}
