/*
 * Opens the filter popup in mode 1, the area list, anchored at areaLayout. Any exception from
 * building the popup is caught and ignored.
 */
package com.dratavex.app;

import android.view.View;

class HouseRentingAreaClickListener implements View.OnClickListener {

	private final HouseRentingActivity activity;

	HouseRentingAreaClickListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.new FilterPopupWindow(activity, activity.areaLayout, 1);
		} catch (Exception e) {
		}
	}

}
