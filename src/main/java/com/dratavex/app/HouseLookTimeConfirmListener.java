/*
 * Confirms the weekday choice. It sorts selectedDays, joins each day's weekday text with single
 * spaces, shows the result in the activity's date view and dismisses the popup.
 */
package com.dratavex.app;

import android.view.View;

import java.util.Collections;

class HouseLookTimeConfirmListener implements View.OnClickListener {
	
	HouseLookTimeConfirmListener(HouseLookTimeActivity.WeekdayPopup dialog, HouseLookTimeActivity activity){
		this.dialog=dialog;
		this.activity=activity;
	}

	final HouseLookTimeActivity.WeekdayPopup dialog;
	final HouseLookTimeActivity activity;
	@Override
	public void onClick(View v) {

		Collections.sort(dialog.selectedDays);
		String selecteday = "";
		for (int i = 0; i < dialog.selectedDays.size(); i++) {
			selecteday += " ";
			selecteday += activity.toWeekdayText(dialog.selectedDays.get(i) + "");
		}
		if (selecteday.length() > 0) {
			// Drops the space added before the first day, so " a b" becomes "a b"; an empty
			// selection stays an empty string.
			selecteday = selecteday.substring(1, selecteday.length());
		}
		System.out.println(" 您选择了，" + selecteday);
		
		activity.dateView.setText(selecteday);
		dialog.dismiss();
	}

}
