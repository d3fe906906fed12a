/*
 * Click handler that only dismisses the weekday popup; the selected days and the date view stay as
 * they are.
 */
package com.dratavex.app;

import android.view.View;

class HouseLookTimeDismissListener implements View.OnClickListener {

	HouseLookTimeDismissListener(HouseLookTimeActivity.WeekdayPopup dialog,HouseLookTimeActivity activity){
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
