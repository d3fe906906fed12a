/*
 * Shows the store screen's cart count in tvCount: "-1" is ignored and "0" hides the badge. Other
 * strings are set as text and the badge is made visible, whatever its current state.
 */
package com.dratavex.app.shopping;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

// 更新底部购物车商品数量
class StoreCountUpdater implements CartCountCallbacks.CountListener {

	final TescoStoreActivity activity;

	StoreCountUpdater(TescoStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(String count) {
		if (!count.equals("-1")) {
			if (count.equals("0")) {
				activity.tvCount.setVisibility(View.GONE);
			} else {
				activity.tvCount.setText(count);
				activity.tvCount.setVisibility(View.VISIBLE);
			}
		}
	}
}
