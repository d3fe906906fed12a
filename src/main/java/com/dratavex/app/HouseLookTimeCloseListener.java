/*
 * Click handler that dismisses the weekday popup without touching its selectedDays or the
 * activity's date text.
 */
package com.dratavex.app;

import android.view.View;

class HouseLookTimeCloseListener implements View.OnClickListener {

	HouseLookTimeCloseListener(HouseLookTimeActivity.WeekdayPopup dialog,HouseLookTimeActivity activity){
		this.dialog=dialog;
		this.activity=activity;
	}
	
	final HouseLookTimeActivity.WeekdayPopup dialog;
	final HouseLookTimeActivity activity;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
