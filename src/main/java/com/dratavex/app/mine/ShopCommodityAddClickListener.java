/*
 * Opens AddCommodityActivity for the current shop in add mode, with the shop id in "id" and "sid"
 * passed empty. The "type" value "add" is what AddCommoditySubmitListener compares commodityType
 * against.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 跳转添加商品界面OnClickListener
 */
class ShopCommodityAddClickListener implements OnClickListener {

	final ShopCommodityListActivity activity;

	ShopCommodityAddClickListener(ShopCommodityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddCommodityActivity.class);
		intent.putExtra("id", activity.shopId);
		intent.putExtra("sid", "");
		intent.putExtra("type", "add");
		activity.startActivity(intent);
	}
}
