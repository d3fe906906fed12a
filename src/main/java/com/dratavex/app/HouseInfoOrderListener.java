/*
 * When the attached view is clicked, opens HouseOrderLookActivity for the listing on the detail
 * screen, passing the activity's houseId as the "id" extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

/**
 * 预约看房
 * 
 */
class HouseInfoOrderListener implements View.OnClickListener {

	private final HouseRentSellInfoActivity activity;

	HouseInfoOrderListener(HouseRentSellInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, HouseOrderLookActivity.class);
		intent.putExtra("id", activity.houseId);
		activity.startActivity(intent);
	}

}
