/*
 * When the attached view is clicked, dismisses the FilterPopupWindow this listener was built with,
 * leaving all activity state unchanged.
 */
package com.dratavex.app;

import android.view.View;

class HouseRentingPopupDismissListener implements View.OnClickListener {

	private final HouseRentingActivity activity;
	private final HouseRentingActivity.FilterPopupWindow popup;

	HouseRentingPopupDismissListener(HouseRentingActivity.FilterPopupWindow popup,
			HouseRentingActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
