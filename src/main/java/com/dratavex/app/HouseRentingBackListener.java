/*
 * Finishes HouseRentingActivity when the attached view is clicked, closing the house list screen.
 */
package com.dratavex.app;

import android.view.View;

class HouseRentingBackListener implements View.OnClickListener {

	private final HouseRentingActivity activity;

	HouseRentingBackListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
