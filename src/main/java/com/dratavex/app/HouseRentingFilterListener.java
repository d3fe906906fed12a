/*
 * Opens HouseFilterActivity seeded with the list screen's houseType and its three current filter
 * labels.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class HouseRentingFilterListener implements View.OnClickListener {

	private final HouseRentingActivity activity;

	HouseRentingFilterListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HouseFilterActivity.class);
		intent.putExtra("flag", activity.houseType);
		// A label still showing its default heading is replaced by a catch-all value: "区域" becomes
		// "不限", and "价格" and "厅室" become "全部". A picked value passes through unchanged.
		if (!activity.areaText.getText().toString().equals("区域")) {
			intent.putExtra("area", activity.areaText.getText().toString());
		} else {
			intent.putExtra("area", "不限");
		}
		if (!activity.priceText.getText().toString().equals("价格")) {
			intent.putExtra("price", activity.priceText.getText().toString());
		} else {
			intent.putExtra("price", "全部");
		}
		if (!activity.roomText.getText().toString().equals("厅室")) {
			intent.putExtra("room", activity.roomText.getText().toString());
		} else {
			intent.putExtra("room", "全部");
		}

		activity.startActivity(intent);
	}

}
