/*
 * Reflects cart count changes on the activity's tvCount badge. "-1" is ignored, "0" hides the
 * badge, and a value such as "5" makes it visible and shows "5".
 */
package com.dratavex.app.shopping;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

// 更新底部购物车商品数量
class SmallCountUpdater implements CartCountCallbacks.CountListener {

	final TescoSmallActivity activity;

	SmallCountUpdater(TescoSmallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(String count) {
		// count is compared with equals, so it must not be null.
		if (!count.equals("-1")) {
			if (count.equals("0")) {
				if (activity.tvCount.getVisibility() == View.VISIBLE) {
					activity.tvCount.setVisibility(View.GONE);
				}
			} else {
				if (activity.tvCount.getVisibility() == View.GONE) {
					activity.tvCount.setVisibility(View.VISIBLE);
				}
				activity.tvCount.setText(count);
			}
		}
	}
}
