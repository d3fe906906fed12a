/*
 * Opens the filter popup in mode 3, the room list, anchored at areaLayout. Any exception from
 * building it is caught and ignored.
 */
package com.dratavex.app;

import android.view.View;

class HouseRentingRoomClickListener implements View.OnClickListener {

	private final HouseRentingActivity activity;

	HouseRentingRoomClickListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.new FilterPopupWindow(activity, activity.areaLayout, 3);
		} catch (Exception e) {
		}
	}

}
