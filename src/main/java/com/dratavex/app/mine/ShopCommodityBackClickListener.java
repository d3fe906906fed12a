/*
 * Closes the commodity list screen when its back control is tapped, by calling finish on the
 * activity.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 商品列表返回
 */
class ShopCommodityBackClickListener implements OnClickListener {

	final ShopCommodityListActivity activity;

	ShopCommodityBackClickListener(ShopCommodityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
