/*
 * Opens HouseRentingActivity with the "flag" extra "租房". HouseRentingPopupItemClickListener
 * compares houseType against this same value when it chooses the rent price list.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

/**
 * 打开租房页面
 * 
 */
class RentSellRentListener implements View.OnClickListener {

	private final HouseRentSellActivity activity;

	RentSellRentListener(HouseRentSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent rentIntent = new Intent(activity, HouseRentingActivity.class);
		rentIntent.putExtra("flag", "租房");
		activity.startActivity(rentIntent);
	}

}
