/*
 * Mirrors checkbox 6 into the popup's selectedDays: checking adds "6" and unchecking removes one
 * "6". The state is read from the stored checkBox.
 */
package com.dratavex.app;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class HouseLookTimeCheckListener6 implements CompoundButton.OnCheckedChangeListener {

	HouseLookTimeCheckListener6(HouseLookTimeActivity.WeekdayPopup dialog, HouseLookTimeActivity activity,CheckBox cbox6){
		this.dialog=dialog;
		this.activity=activity;
		this.checkBox=cbox6;
	}
	final HouseLookTimeActivity.WeekdayPopup dialog;
	final HouseLookTimeActivity activity;
	final CheckBox checkBox;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkBox.isChecked()) {
			// The day is kept as a string; the confirm listener sorts these strings and turns each
			// into a weekday label.
			dialog.selectedDays.add("6");
		} else {
			dialog.selectedDays.remove("6");
		}
	}

}
