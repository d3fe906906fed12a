/*
 * Opens HouseRentingActivity with the "flag" extra "买房". RentSellRentListener opens the same
 * screen with "租房".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

/**
 * 打开买房页面
 * 
 */
class RentSellBuyListener implements View.OnClickListener {

	private final HouseRentSellActivity activity;

	RentSellBuyListener(HouseRentSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent buyIntent = new Intent(activity, HouseRentingActivity.class);
		buyIntent.putExtra("flag", "买房");
		activity.startActivity(buyIntent);
	}

}
