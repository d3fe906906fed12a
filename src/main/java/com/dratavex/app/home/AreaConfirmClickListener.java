/*
 * Shows the province, city and district currently picked in the dialog's activity as one
 * space-joined string, for example "A B C". It then copies those three picks into the activity's
 * saved fields and closes the dialog.
 */
package com.dratavex.app.home;

import android.view.View;

class AreaConfirmClickListener implements android.view.View.OnClickListener {

	AreaConfirmClickListener(AddAddressOfServiceActivity.AddressDialog dialog,AddAddressOfServiceActivity activity){
		this.dialog=dialog;
		this.activity=activity;
	}
	final AddAddressOfServiceActivity activity;
	final AddAddressOfServiceActivity.AddressDialog dialog;
	@Override
	public void onClick(View v) {

		dialog.activity.tvArea.setText(dialog.activity.selectedProvince + " "
				+ dialog.activity.selectedCity + " "
				+ dialog.activity.selectedDistrict);
		// The saved fields hold the last confirmed area, so later picks change nothing until the
		// user confirms again.
		dialog.activity.savedProvince = dialog.activity.selectedProvince;
		dialog.activity.savedCity = dialog.activity.selectedCity;
		dialog.activity.savedDistrict = dialog.activity.selectedDistrict;

		dialog.dismiss();
	}
}
