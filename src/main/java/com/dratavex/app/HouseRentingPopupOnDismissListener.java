/*
 * Registers for a FilterPopupWindow's dismiss callback. onDismiss has an empty body, so closing
 * the popup changes no screen state here.
 */
package com.dratavex.app;

import android.widget.PopupWindow;

class HouseRentingPopupOnDismissListener implements PopupWindow.OnDismissListener {

	private final HouseRentingActivity activity;
	private final HouseRentingActivity.FilterPopupWindow popup;

	HouseRentingPopupOnDismissListener(HouseRentingActivity.FilterPopupWindow popup,
			HouseRentingActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {

	}

}
