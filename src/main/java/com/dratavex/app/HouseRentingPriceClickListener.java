/*
 * Opens the filter popup in mode 2, the price list, anchored at areaLayout like the other filters.
 * Exceptions from building it are swallowed.
 */
package com.dratavex.app;

import android.view.View;

class HouseRentingPriceClickListener implements View.OnClickListener {

	private final HouseRentingActivity activity;

	HouseRentingPriceClickListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.new FilterPopupWindow(activity, activity.areaLayout, 2);
		} catch (Exception e) {
		}
	}

}
