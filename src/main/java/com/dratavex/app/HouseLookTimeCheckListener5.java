/*
 * Mirrors checkbox 5 into the popup's selectedDays: checking adds "5" and unchecking removes one
 * "5". The state is read from the stored checkBox.
 */
package com.dratavex.app;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class HouseLookTimeCheckListener5 implements CompoundButton.OnCheckedChangeListener {

	HouseLookTimeCheckListener5(HouseLookTimeActivity.WeekdayPopup dialog, HouseLookTimeActivity activity, CheckBox cbox5){
		this.dialog=dialog;
		this.activity=activity;
		this.checkBox=cbox5;
	}
	final HouseLookTimeActivity.WeekdayPopup dialog;
	final HouseLookTimeActivity activity;
	final CheckBox checkBox;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkBox.isChecked()) {
			// The day is kept as a string; the confirm listener sorts these strings and turns each
			// into a weekday label.
			dialog.selectedDays.add("5");
		} else {
			dialog.selectedDays.remove("5");
		}
	}

}
