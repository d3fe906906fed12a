/*
 * Applies the same badge logic to the goods search screen's tvCount: "-1" is ignored, "0" hides
 * the badge, and other strings show it with the text as given.
 */
package com.dratavex.app.shopping;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

class GoodsCountUpdaterAlt implements CartCountCallbacks.CountListener {

	final TescoSearchGoodsResultActivity activity;

	GoodsCountUpdaterAlt(TescoSearchGoodsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(String count) {
		// equals is called on count, so a null count would throw here.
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
