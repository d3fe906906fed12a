/*
 * Mirrors checkbox 2 into the popup's selectedDays: checking adds "2" and unchecking removes one
 * "2". The state is read from the stored checkBox.
 */
package com.dratavex.app;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class HouseLookTimeCheckListener2 implements CompoundButton.OnCheckedChangeListener {

	HouseLookTimeCheckListener2(HouseLookTimeActivity.WeekdayPopup dialog, HouseLookTimeActivity activity,CheckBox cbox2) {
		this.dialog=dialog;
		this.activity=activity;
		this.checkBox=cbox2;
	}
	final HouseLookTimeActivity.WeekdayPopup dialog;
	final HouseLookTimeActivity activity;
	final CheckBox checkBox;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkBox.isChecked()) {
			// The day is kept as a string; the confirm listener sorts these strings and turns each
			// into a weekday label.
			dialog.selectedDays.add("2");
		} else {
			dialog.selectedDays.remove("2");
		}
	}

}
